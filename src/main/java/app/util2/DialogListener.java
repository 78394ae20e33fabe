package app.util2;

import android.content.Intent;

import app.monitor.portfolio.DiaryClickListener;

import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryActivity;

/**
 * What happens when a progress dialog closes, by kind. Kind 11: the watch list's diary button
 * opens the stock diary.
 */
public final class DialogListener implements DialogCallback {
    public final Object owner;
    public final int kind;

    public DialogListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void switchActivity() {
        if (kind == 11) {
            DiaryClickListener listener = (DiaryClickListener) owner;
            Intent intent = new Intent(listener.target.getApplicationContext(), StockDiaryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            listener.target.SwitchForwardActivity(StockDiaryActivity.class, intent);
        }
    }
}
