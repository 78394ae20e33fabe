package tradeui;

import android.widget.Toast;

import app.lornefen.PushHeartBeatStore;
import auth.LoginCallback;
import callbacks.ToastListener;
import cc.quarovo.tdstock.model.UserLoginInfo;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import trading.ui.OrderCallback;

/**
 * What the biometric prompt reports when it unlocks the trade password for a keypad action.
 * Kind 4: the owner's target is the OrderCallback of an order cancel; the decrypted password
 * cancels that order, and a failure is shown as a toast.
 */
public final class DecryptCallback implements ToastListener, LoginCallback {
    public final PushHeartBeatStore owner;
    public final int kind;

    public DecryptCallback(PushHeartBeatStore owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private OrderCallback orderCallback() {
        return (OrderCallback) this.owner.target;
    }

    @Override
    public void onLoginInfo(Object loginInfo) {
        OrderCallback callback = orderCallback();
        Trade_OrderKeypadProfessionalActivity.cancelOrder(callback.activity,
                ((UserLoginInfo) loginInfo).getPassword(), callback.orderManager);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(orderCallback().activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void showStatus(String message) {
        showMessage(message);
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void onSessionExpired(String keyAlias) {
    }

    @Override
    public void onClose() {
    }
}
