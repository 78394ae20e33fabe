/*
 * Handles two kinds of click on the MoreActivity screen. Kind 0 opens the settings screen. Any
 * other kind counts taps on a field of the activity and opens the push log once the count is high
 * enough.
 */
package app.dispatch4;

import android.content.Intent;
import android.view.View;

import cc.quarovo.tdstock.activity.TDPushLogInfoActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreSettingActivity;

public final class MoreNavigationListener implements View.OnClickListener {
    public final MoreActivity activity;
    public final int kind;

    public MoreNavigationListener(MoreActivity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default: {
                // Hidden entry: repeated taps open the push log screen
                ++this.activity.pendingIndex;
                // The count lives on the activity and is not reset here. For example, the 19th tap
                // opens the screen, and every tap after it opens the screen again.
                if (this.activity.pendingIndex >= 19) {
                    Intent intent = new Intent(this.activity, TDPushLogInfoActivity.class);
                    // setFlags replaces any existing flags rather than adding to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    this.activity.switchToActivityWithIntent(TDPushLogInfoActivity.class, intent);
                    return;
                }
                return;
            }
            case 0: 
        }
        Intent intent = new Intent(this.activity.getApplicationContext(), MoreSettingActivity.class);
        // The extra tells the settings screen which screen opened it.
        intent.putExtra("Come.From", "MoreActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.activity.SwitchForwardActivity(MoreSettingActivity.class, intent);
    }
}
