// Stand-in for kotlinx.serialization's JsonArray type marker object.
package serialization;

public final class TypeMarker {
    public static final TypeMarker INSTANCE = new TypeMarker();

    private TypeMarker() {}
}
