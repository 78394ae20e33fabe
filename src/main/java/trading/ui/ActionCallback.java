/*
 * Routes a dialog's outcome back to a trade activity: mode 0 calls tryAutoLogin and any other mode
 * calls goToTradeLogin.
 */
package trading.ui;

import adui.ConfirmListener;

public final class ActionCallback implements ConfirmListener {

    public final int mode;
    public final BaseTradeActivity target;

    public ActionCallback(BaseTradeActivity baseActivity, int i) {
        mode = i;
        target = baseActivity;
    }

    @Override
    public void onConfirm() {
        switch (mode) {
            default:
                target.goToTradeLogin();
                break;
            case 0:
                target.tryAutoLogin();
                break;
        }
    }

    @Override
    public void onDismiss() {
        switch (mode) {
            default:
                target.goToTradeLogin();
                break;
            case 0:
                target.tryAutoLogin();
                break;
        }
    }
}
