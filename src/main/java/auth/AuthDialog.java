package auth;

import android.app.Dialog;
import android.content.Context;

/** The biometric prompt's dialog: close(...) dismisses it once and marks it closed. */
public class AuthDialog extends Dialog {
    public boolean closed;

    public AuthDialog(Context context) {
        super(context);
    }

    public void close(boolean fromUser, boolean withError) {
        if (closed) {
            return;
        }
        closed = true;
        dismiss();
    }
}
