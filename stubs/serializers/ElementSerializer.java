// Stand-in for kotlinx.serialization's JsonElementSerializer object.
package serializers;

public final class ElementSerializer {
    public static final ElementSerializer INSTANCE = new ElementSerializer();

    private ElementSerializer() {}
}
