package app.imageload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cc.quarovo.tdstock.trading.Trade_2faOTPActivity;

/**
 * Receiver of the app's own broadcasts, chosen by kind. Kind 3: "receive.sms.trading.2fa.otp",
 * an OTP read from an SMS; it is written into the OTP field of the 2FA screen.
 */
public final class SmsReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public SmsReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 3) {
            String otp = intent.getStringExtra("otp");
            if (otp != null) {
                ((EditText) ((Trade_2faOTPActivity) target).findViewById(2131297273)).setText(otp);
            }
        }
    }
}
