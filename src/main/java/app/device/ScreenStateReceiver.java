/*
 * Tracks whether the screen is on and reports it through the listener's onScreenStateChanged.
 * register reads the current state from PowerManager and reports it at once, so the listener
 * starts in sync. After that, SCREEN_ON and SCREEN_OFF broadcasts are reported only when they flip
 * screenOn. The registered flag makes repeated register calls do nothing.
 */
package app.device;

import app.base.SessionApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public SessionApplication context;
    public SessionApplication listener;
    public IntentFilter filter;
    public boolean screenOn;
    public boolean registered;

    public final synchronized void register() {
        if (registered) return;
        core.compat.ContextCompat.registerReceiver(this.context, this, this.filter);
        this.screenOn = ((PowerManager) this.context.getSystemService("power")).isScreenOn();
        this.registered = true;
        SessionApplication listener = this.listener;
        if (listener != null) {
            listener.onScreenStateChanged(this.screenOn);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        SessionApplication listener = this.listener;
        // A broadcast matching the current state is dropped.
        if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            if (!this.screenOn) {
                this.screenOn = true;
                if (listener != null) {
                    listener.onScreenStateChanged(true);
                }
            }
        } else if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            if (this.screenOn) {
                this.screenOn = false;
                if (listener != null) {
                    listener.onScreenStateChanged(false);
                }
            }
        }
    }
}
