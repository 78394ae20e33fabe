/*
 * Caches the six TextViews of one notification record row so a recycled row skips findViewById
 * lookups.
 */
package app.ui;

import android.widget.TextView;

public final class NotificationRowHolder {
    public TextView indexText;
    public TextView nameText;
    public TextView priceText;
    public TextView timeText;
    public TextView statusText;
    public TextView messageText;
}
