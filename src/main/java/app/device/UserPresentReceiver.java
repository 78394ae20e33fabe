package app.device;

import app.base.SessionApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Resumes the session when the user unlocks the screen: a screen switched on behind the keyguard
 * does not resume it.
 */
public final class UserPresentReceiver extends BroadcastReceiver {
    public SessionApplication context;
    public SessionApplication listener;
    public boolean registered;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            SessionApplication listener = this.listener;
            if (listener != null) {
                listener.onResume();
            }
        }
    }
}
