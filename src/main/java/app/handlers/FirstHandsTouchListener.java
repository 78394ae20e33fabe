package app.handlers;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import app.notification.SharedPrefsManager;

/**
 * The first-use tip laid over the full-screen chart: a touch hides it and records that it has
 * been seen ("TDStockPRO_FirstHands_INFO" = false), so it is not shown again.
 */
public final class FirstHandsTouchListener implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public FirstHandsTouchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.setVisibility(View.GONE);
        SharedPreferences prefs = SharedPrefsManager.getMixInstance().preferences;
        if (prefs != null) {
            prefs.edit().putBoolean("TDStockPRO_FirstHands_INFO", false).apply();
        }
        return true;
    }
}
