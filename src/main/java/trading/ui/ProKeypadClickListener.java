package trading.ui;

import android.text.TextUtils;
import android.view.View;

import app.auth.BiometricHelper;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import app.trade.SessionManager;

/**
 * Click handling of the professional order keypad.
 *
 * mode=0: show the main page
 * mode=1: switch back to the keypad layout
 * mode=2: place a new order or modify the current one
 * other modes: hide the keyboard, then authenticate with the session token
 */
public final class ProKeypadClickListener implements View.OnClickListener {

    public final int mode;
    public final Trade_OrderKeypadProfessionalActivity activity;

    public ProKeypadClickListener(Trade_OrderKeypadProfessionalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.showMainPage();
                break;
            case 1:
                activity.setKeypadLayout(false, true);
                activity.setEditMode(null, false);
                break;
            case 2:
                // An empty or null order id places a new order; otherwise the current order is
                // modified.
                if (TextUtils.isEmpty(activity.orderRequest.id)) {
                    activity.placeOrderFromInput();
                } else {
                    activity.modifyOrderFromInput();
                }
                break;
            // The keyboard is hidden before authentication starts, and the outcome goes to
            // LocalStore with mode 19.
            default:
                activity.hideKeyboard();
                BiometricHelper.getInstance().authenticateDecrypt(activity,
                        SessionManager.getSessionToken(),
                        new LocalStore(activity, v, 19));
                break;
        }
    }

}
