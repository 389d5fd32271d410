// Stand-in for the app set ID library's AppSetIdInfo (ID and scope).
package appsetinfo;

public final class AppSetIdInfo {
    public final String id;
    public final int scope;

    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
