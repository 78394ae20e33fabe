package tradeui;

import android.widget.Toast;

import app.auth.AuthCallback;
import app.lornefen.PushHeartBeatStore;
import cc.quarovo.tdstock.model.UserLoginInfo;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import trading.ui.OrderCallback;

/**
 * What the biometric prompt reports when it unlocks the trade password for a keypad action.
 * Kind 4: the owner's target is the OrderCallback of an order cancel; the decrypted password
 * cancels that order, and an error is shown as a toast. A cancelled prompt does nothing, so the
 * password can still be typed.
 */
public final class DecryptCallback implements AuthCallback {
    public final PushHeartBeatStore owner;
    public final int kind;

    public DecryptCallback(PushHeartBeatStore owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private OrderCallback orderCallback() {
        return (OrderCallback) this.owner.target;
    }

    private void showToast(String message) {
        Toast.makeText(orderCallback().activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthError(String message) {
        showToast(message);
    }

    @Override
    public void onPromptFailed(String message) {
        showToast(message);
    }

    @Override
    public void onKeyInvalidated(String message) {
        showToast(message);
    }

    @Override
    public void onPromptClosed() {
        orderCallback().activity.needsSetup = false;
    }

    @Override
    public void onPromptCancelled(String message) {
    }

    @Override
    public void onSucceeded(Object result) {
        OrderCallback callback = orderCallback();
        Trade_OrderKeypadProfessionalActivity.cancelOrder(callback.activity,
                ((UserLoginInfo) result).getPassword(), callback.orderManager);
    }

    @Override
    public void onLockedOut(String alias) {
    }
}
