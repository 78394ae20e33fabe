/*
 * Click handler for the order keypad, with the action fixed by the mode at construction. Mode 0
 * calls goBack and mode 1 calls submitOrder. Any other mode hides the keyboard and starts
 * biometric decryption of the session token, whose result goes to TradeCallbackAdapter mode 18
 * together with the clicked view.
 */
package trading.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;

import app.auth.BiometricHelper;
import app.callback2.TradeCallbackAdapter;
import app.trade.SessionManager;

public final class OrderKeypadClickListener implements View.OnClickListener {
    public final int mode;
    public final Trade_OrderKeypadActivity activity;

    public OrderKeypadClickListener(Trade_OrderKeypadActivity trade_OrderKeypadActivity, int i) {
        this.mode = i;
        this.activity = trade_OrderKeypadActivity;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Trade_OrderKeypadActivity trade_OrderKeypadActivity = this.activity;
        switch (i) {
            case 0: {
                ViewPager pager = Trade_OrderKeypadActivity.pager;
                trade_OrderKeypadActivity.goBack();
                return;
            }
            case 1: {
                ViewPager pager = Trade_OrderKeypadActivity.pager;
                trade_OrderKeypadActivity.submitOrder();
                return;
            }
            default: {
                ViewPager pager = Trade_OrderKeypadActivity.pager;
                trade_OrderKeypadActivity.hideKeyboard();
                // The keyboard is hidden before the biometric prompt opens. The clicked view is
                // passed to the callback so the result can be tied to the button that was pressed.
                BiometricHelper.getInstance().authenticateDecrypt(trade_OrderKeypadActivity, SessionManager.getSessionToken(), new TradeCallbackAdapter(trade_OrderKeypadActivity, view, 18));
                return;
            }
        }
    }
}
