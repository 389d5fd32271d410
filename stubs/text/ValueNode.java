// Stand-in for guava's ToStringHelper value holder (a linked node with an optional name).
package text;

public final class ValueNode {
    public final int kind;
    public final boolean omitIfNull;
    public String name;
    public Object value;
    public ValueNode next;

    public ValueNode(int kind, boolean omitIfNull) {
        this.kind = kind;
        this.omitIfNull = omitIfNull;
    }
}
