package text;

import android.text.Editable;
import android.text.TextWatcher;

import cc.quarovo.tdstock.activity.VerifyActiveCodeActivity;

/**
 * Watches the hint field that the activate button turns on: kind 1 copies what is typed there
 * into the code field, which the trial button and the Enter key submit.
 */
public final class ActivationTextWatcher implements TextWatcher {
    public final VerifyActiveCodeActivity activity;
    public final int kind;

    public ActivationTextWatcher(VerifyActiveCodeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (kind == 1 && !s.toString().equals(activity.codeInput.getText().toString())) {
            activity.codeInput.setText(s.toString());
        }
    }
}
