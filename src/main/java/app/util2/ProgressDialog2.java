/*
 * Shows an untitled progress dialog that back press and outside touches cannot cancel. When a
 * callback is given, show posts a DeferredAction that dismisses the dialog, and dismiss calls the
 * callback's switchActivity before closing.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import android.view.Window;
import cc.quarovo.tdstock.R;

public final class ProgressDialog2 extends Dialog {
    public final DialogCallback callback;
    public final Handler handler;

    public ProgressDialog2(Activity activity, DialogCallback dialogCallback) {
        super(activity, R.style.ProgressDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_wallet_progress);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.callback = dialogCallback;
        // Handler() binds to the looper of the constructing thread, so the posted dismiss runs
        // there after show returns.
        this.handler = new Handler();
    }

    @Override
    public final void dismiss() {
        DialogCallback dialogCallback = this.callback;
        if (dialogCallback != null) {
            dialogCallback.switchActivity();
        }
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        // Without a callback nothing is posted and the dialog stays until dismissed elsewhere.
        if (this.callback != null) {
            this.handler.post(new DeferredAction(this, 0));
        }
    }
}
