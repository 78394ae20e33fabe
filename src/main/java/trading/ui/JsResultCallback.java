/*
 * Answers a pending WebView JavaScript dialog from an ActionDialog: confirming calls confirm on
 * the JsResult, while retry and cancel both call cancel. Every mode value behaves the same in each
 * method, so the mode does not change the outcome.
 */
package trading.ui;

import android.webkit.JsResult;

import adui.ActionDialog;
import adui.ActionDialogListener;

public final class JsResultCallback implements ActionDialogListener {

    public final int mode;
    public final JsResult result;

    public JsResultCallback(JsResult result, int i) {
        mode = i;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        switch (mode) {
            default:
                // The page's script waits until confirm or cancel is called on the JsResult, so
                // each of these callbacks ends in one of the two.
                result.confirm();
                break;
            case 1:
                result.confirm();
                break;
            case 0:
                result.confirm();
                break;
        }
    }

    @Override
    public void onRetry(ActionDialog dialog) {
        switch (mode) {
            default:
                result.cancel();
                break;
            case 1:
                result.cancel();
                break;
            case 0:
                result.cancel();
                break;
        }
    }

    @Override
    public void onCancelled(ActionDialog dialog) {
        switch (mode) {
            default:
                result.cancel();
                break;
            case 1:
                result.cancel();
                break;
            case 0:
                result.cancel();
                break;
        }
    }
}
