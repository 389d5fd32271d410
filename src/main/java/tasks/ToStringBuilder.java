/*
 * Renders a class name and a linked chain of values as text. Nodes are linked after the sentinel
 * head, and toString walks from head.next to the end of the chain.
 */
package tasks;

import text.ValueNode;

/** Builds "ClassName{a, name=b}" from a chain of value nodes; {@code tail} is the last node. */
public final class ToStringBuilder {
    private final String className;
    private final ValueNode head = new ValueNode(0, false);
    public Object tail = head;

    public ToStringBuilder(String className) { this.className = className; }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(className).append('{');
        String separator = "";
        for (ValueNode node = head.next; node != null; node = node.next) {
            // A null value would append as "null" unless its node asks to be omitted. An omitted
            // node also leaves the separator unchanged, so no doubled ", " appears.
            if (node.omitIfNull && node.value == null) continue;
            out.append(separator);
            separator = ", ";
            if (node.name != null) out.append(node.name).append('=');
            out.append(node.value);
        }
        return out.append('}').toString();
    }
}
