/*
 * Counts rapid taps on a settings view and opens the notification record screen after five of
 * them. The time of the last tap and the running count persist between clicks, and both are reset
 * once the screen opens.
 */
package app.dispatch4;

import android.view.View;

import cc.quarovo.tdstock.activity.NotificationRecordActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreSettingActivity;

import logging.Logger2;

public final class RapidClickGuard
implements View.OnClickListener {
    public long lastClickTime;
    public int clickCount;
    public final MoreSettingActivity activity;

    public RapidClickGuard(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        String tag = this.activity.TAG;
        long l = System.currentTimeMillis();
        // Taps less than a second apart are counted; five of them open the notification record
        if (this.lastClickTime > 0L) {
            long l2 = l - this.lastClickTime;
            Logger2.v(tag, "len=" + l2);
            // A gap of 1000 ms or more sets the count to 0, so the slow tap itself is not counted.
            // For example, taps at 0, 400, 800, 1200 and 1600 ms give counts 1 to 5 and open the
            // screen, but a 1500 ms pause restarts the count from 0.
            this.clickCount = l2 < 1000L ? ++this.clickCount : 0;
        } else {
            ++this.clickCount;
        }
        this.lastClickTime = l;
        Logger2.v(tag, "n=" + this.clickCount);
        if (this.clickCount < 5) return;
        this.clickCount = 0;
        this.lastClickTime = 0L;
        this.activity.switchToActivity(NotificationRecordActivity.class);
    }
}
