/*
 * Maps phone-state broadcasts to 1 when the call state is idle or no TelephonyManager is
 * available, and to 2 otherwise. The value is written into the listener's phoneState only when it
 * differs from lastState, which starts at 0, so the first broadcast always writes.
 */
package app.device;

import app.base.SessionApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public final class PhoneStateReceiver extends BroadcastReceiver {
    public SessionApplication context;
    public SessionApplication listener;
    public int lastState;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
            // Call state 0 is TelephonyManager.CALL_STATE_IDLE.
            int newState = (telephonyManager == null || telephonyManager.getCallState() == 0) ? 1 : 2;
            if (newState != this.lastState) {
                this.lastState = newState;
                SessionApplication listener = this.listener;
                if (listener != null) {
                    listener.phoneState = newState;
                }
            }
        }
    }
}
