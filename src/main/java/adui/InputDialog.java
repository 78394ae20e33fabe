/*
 * Shows an input field in a dialog and reports the outcome to an InputDialogListener. The close
 * button hides the keyboard, dismisses the dialog and reports onCancel. The submit button runs an
 * external check on the text and either shakes the field, or hides the keyboard, dismisses the
 * dialog and calls onSubmit with this dialog. The second cancel button and back-press only dismiss
 * the dialog, without telling the listener.
 */
package adui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cc.quarovo.tdstock.R;

public final class InputDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    public InputDialogListener listener;
    /**
     * Must be assigned before the submit button is pressed, since onClick reads its text without a
     * null check.
     */
    public EditText inputField;

    public InputDialog(Context context, int rid) {
        super(context, rid);
    }

    public final void hideKeyboard() {
        // The window token comes from the focused view, so with nothing focused there is no
        // keyboard to hide.
        View currentFocus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive() && currentFocus != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onClick(View v) {
        EditText input = inputField;
        Animation shake;
        InputDialogListener listener;
        int id = v.getId();
        if (id == R.id.imgbtn_second_password_close) {
            hideKeyboard();
            dismiss();
            listener = this.listener;
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.btnSubmitSecondPwdConfirm) {
            if (!android.support.v4.media.session.a_2.v(input.getText().toString())) {
                // Shake the field to reject the input
                shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake_s);
                shake.setDuration(300);
                input.startAnimation(shake);
                return;
            }
            // The keyboard is hidden before dismiss, while the dialog window still has a focused
            // view.
            hideKeyboard();
            dismiss();
            listener = this.listener;
            if (listener != null) {
                listener.onSubmit(this);
            }
        } else if (id == R.id.btnSubmitSecondPwdCancel) {
            hideKeyboard();
            dismiss();
        }
    }
}
