package datetime;

import android.view.View;

/**
 * The OK button of a message dialog that a biometric callback (owner) shows. Kind 8, the notice
 * that a fingerprint was added, only acknowledges: the dialog closes itself and the screen keeps
 * the state that the callback set before showing it.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
