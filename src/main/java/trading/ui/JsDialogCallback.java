/*
 * Settles a pending WebView JsResult from an ActionDialog: confirming the dialog confirms the
 * result, and both retry and cancel cancel it.
 */
package trading.ui;

import android.webkit.JsResult;

import adui.ActionDialog;
import adui.ActionDialogListener;

public final class JsDialogCallback implements  ActionDialogListener {
    public final int kind;
    public final JsResult result;

    public JsDialogCallback(JsResult jsresult, int i) {
        kind = i;
        result = jsresult;
    }

    @Override public final void onConfirm() {
        // Case 0 and the default do the same thing in all three callbacks, so the kind value does
        // not change the outcome.
        switch(kind) {
            case 0:
                result.confirm();
                return;
            default:
                result.confirm();
                return;
        }
    }

    @Override public final void onRetry(ActionDialog actiondialog) {
        switch(kind) {
            case 0:
                result.cancel();
                return;
            default:
                result.cancel();
                return;
        }
    }

    @Override public final void onCancelled(ActionDialog actiondialog) {
        switch(kind) {
            case 0:
                result.cancel();
                return;
            default:
                result.cancel();
                return;
        }
    }

}
