package unnamed;

import android.app.PendingIntent;

/**
 * One action button of a notification: icon, title and what a tap sends.
 */
public class NotificationButton {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;

    public NotificationButton(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }
}
