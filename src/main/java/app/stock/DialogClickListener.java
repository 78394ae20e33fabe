/*
 * Dialog button handler whose type, fixed at construction, decides the expected target and the
 * action. Type 0 treats the target as a BMPCurrentStockInfoActivity and registers it, 1 reconnects
 * a CurrentStockInfoActivity, 2 restores and resubmits a StockFragment keypad code, and any other
 * value finishes a NotifyDialog. Every branch casts target, so pairing a type with the wrong
 * object throws ClassCastException. The clicked button index is ignored.
 */
package app.stock;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import logging.Logger2;
import stock.keypad.KeypadView;
import app.ui.BaseStockActivity;
import app.ui.BaseStockActivity2;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.notification.NotifyDialog;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick, and with it the class that target must have.
     */
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                BaseStockActivity bMPCurrentStockInfoActivity = (BMPCurrentStockInfoActivity) this.target;
                int i2 = BMPCurrentStockInfoActivity.requestCode;
                bMPCurrentStockInfoActivity.getClass();
                // The dialog is closed before registerToApp is called on the activity.
                dialogInterface.dismiss();
                bMPCurrentStockInfoActivity.registerToApp();
                return;
            case 1:
                BaseStockActivity2 currentStockInfoActivity = (CurrentStockInfoActivity) this.target;
                String str = CurrentStockInfoActivity.TAG;
                // A reconnect is attempted only when a network is available. The dialog is
                // dismissed whether or not the reconnect was tried.
                if (CommonUtils.isNetworkConnected(currentStockInfoActivity)) {
                    currentStockInfoActivity.connectIfDisconnected(currentStockInfoActivity.getDisplayContext());
                }
                dialogInterface.dismiss();
                return;
            case 2:
                StockFragment stockFragment = (StockFragment) this.target;
                dialogInterface.dismiss();
                KeypadView keypadView = stockFragment.keypad;
                // The keypad's last code is copied back into the input only when the keypad exists
                // and the code is non-empty. The field then loses focus.
                if (keypadView != null && !TextUtils.isEmpty(keypadView.lastCode)) {
                    stockFragment.binding.codeInput.setText(stockFragment.keypad.lastCode);
                    stockFragment.binding.codeInput.clearFocus();
                }
                KeypadView keypadView2 = stockFragment.keypad;
                // submitCode(true) runs whenever a keypad exists, even if no code was restored
                // above.
                if (keypadView2 != null) {
                    keypadView2.submitCode(true);
                }
                Thread.yield();
                Logger2.log("StockFragment", " reset stock code here ?!");
                return;
            default:
                // For any other type, the target is the NotifyDialog activity, and the click
                // closes it.
                Activity activity = (NotifyDialog) this.target;
                int i3 = NotifyDialog.requestCode;
                activity.finish();
                return;
        }
    }
}
