/*
 * Shows a one-button message dialog and tells a ConfirmListener whether it was confirmed or
 * cancelled. showWithListener shows the dialog only while its context can still host it. Both
 * outcomes dismiss the dialog before the listener runs.
 */
package adui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.tdstock.R;

public final class MessageDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * Kept so showWithListener can check whether an owning Activity is finishing.
     */
    public final Context context;
    public ConfirmListener listener;

    public MessageDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        setContentView(R.layout.message_dialog);
        ((Button)findViewById(R.id.btnConfirm)).setOnClickListener(this);
        setOnCancelListener(this);
    }

    public final void setButtonTextRes(int resId) {
        ((TextView)findViewById(R.id.btnConfirm)).setText(resId);
    }

    public final void setMessageRes(int resId) {
        // Goes through setMessage, so resource strings containing a literal backslash-n also get
        // line breaks.
        setMessage(getContext().getResources().getString(resId));
    }

    public final void setMessage(String message) {
        // Null or empty text is shown as given. Only non-empty text has its backslash-n pairs
        // turned into line breaks.
        if (!TextUtils.isEmpty(message)) {
            message = message.replace("\\n", "\n");
        }
        ((TextView)findViewById(R.id.txtMessage)).setText(message);
    }

    public final void showWithListener(ConfirmListener listener, boolean cancelable) {
        // Any exception from the checks or from show is caught and dropped, so a failed show
        // reaches the caller as nothing shown.
        try {
            if (context != null) {
                // A non-Activity context always shows. A finishing Activity gets no dialog, and
                // the listener is not stored.
                if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                    this.listener = listener;
                    setCancelable(cancelable);
                    show();
                }
            }
        } catch (Exception e){

        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        ConfirmListener listener = this.listener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btnConfirm) {
            dismiss();
            ConfirmListener listener = this.listener;
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }
}
