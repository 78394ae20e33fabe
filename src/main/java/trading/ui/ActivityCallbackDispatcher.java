/*
 * Sends both outcomes of a dialog, confirm and dismiss, to the owning trade activity. Kind 0 opens
 * the trade login screen, and any other kind tries an automatic login. For a given kind,
 * confirming and dismissing do exactly the same thing.
 */
package trading.ui;

import adui.ConfirmListener;

public final class ActivityCallbackDispatcher implements ConfirmListener {
    public final int kind;
    public final BaseTradeActivity owner;

    public ActivityCallbackDispatcher(BaseTradeActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            case 0:
                owner.goToTradeLogin();
                return;
            default:
                owner.tryAutoLogin();
                return;
        }
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                owner.goToTradeLogin();
                return;
            default:
                owner.tryAutoLogin();
                return;
        }
    }
}
