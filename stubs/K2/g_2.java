// Stand-in for the ads SDK's shrunk interstitial overlay parameters.
package K2;

public class g_2 {
    public final boolean allowed, b, active, showWithPermissionInfo, custom, f;
    public final float level;

    public g_2(boolean allowed, boolean b, boolean active, float level, boolean showWithPermissionInfo, boolean custom, boolean f) {
        this.allowed = allowed;
        this.b = b;
        this.active = active;
        this.level = level;
        this.showWithPermissionInfo = showWithPermissionInfo;
        this.custom = custom;
        this.f = f;
    }
}
