// Stand-in for the ads SDK's ad overlay: the activity whose window it draws in.
package adoverlay;

import android.app.Activity;

public final class AdOverlay {
    public final Activity activity;

    public AdOverlay(Activity activity) { this.activity = activity; }
}
