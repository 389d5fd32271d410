// Stand-in for androidx.work's ForegroundInfo.
package workinfo;

import android.app.Notification;

/**
 * This lacks ForegroundInfo's foreground service type.
 */
public final class ForegroundDetails {
    public final int notificationId;
    public final Notification notification;

    public ForegroundDetails(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }
}
