/*
 * Handles the auto-login response for a trade activity. A missing response, a status other than
 * "0", or a name or password that is empty or fails to decrypt all fall back to openStockOrder. A
 * usable response instead stores the decrypted credentials and shows a sync message dialog. The
 * checks run in a fixed order: status first, then the encrypted name and password, then their
 * decryption.
 */
package trading.ui;

import adui.MessageDialog;
import app.dialog.ResponseHandler;
import app.notification.SharedPrefsManager;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.bean.AutoLogin;
import logging.Logger2;
import app.core.AppExecutors;

class AutoLoginResponseHandler extends ResponseHandler<AutoLogin> {

    public final BaseTradeActivity activity;

    public AutoLoginResponseHandler(BaseTradeActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public void onResponse(AppExecutors appExecutors, Object response) {
        AutoLogin autoLogin = (AutoLogin) response;
        Logger2.info("CheckTDSLogin", "onResponse: " + appExecutors + ", " + autoLogin);
        BaseTradeActivity baseActivity = activity;
        // A null response, a null status and an empty status all fall back to the stock order
        // screen.
        if (autoLogin == null || autoLogin.getStatus() == null || autoLogin.getStatus().length() == 0) {
            baseActivity.openStockOrder();
            return;
        }
        String status = autoLogin.getStatus();
        boolean gotoStockOrder = "0".equals(status);
        // Only status "0" continues; any other value, such as "1", opens the stock order screen.
        if (!gotoStockOrder) {
            baseActivity.openStockOrder();
            return;
        }
        String loginName = autoLogin.getLoginName();
        String password = autoLogin.getPassword();
        if (loginName == null || loginName.length() == 0 || password == null || password.length() == 0) {
            baseActivity.openStockOrder();
            return;
        }
        String decryptedLogin = CommonUtils.decryptHex(loginName, "YOUR_DECRYPTION_KEY");
        String decryptedPwd = CommonUtils.decryptHex(password, "YOUR_DECRYPTION_KEY");
        // If either decryption returns null, the method stops before anything is written, so the
        // preferences never get a new name without a new password.
        if (decryptedLogin == null || decryptedPwd == null) {
            baseActivity.openStockOrder();
            return;
        }
        SharedPrefsManager.getMixInstance().setUserName(decryptedLogin);
        SharedPrefsManager.getMixInstance().setPassword(decryptedPwd);
        // The credentials are saved before the dialog is shown, so they are already stored
        // whatever the user does with the dialog.
        SharedPrefsManager.getMixInstance().clearFirstWelcome();
        MessageDialog dialog = new MessageDialog(baseActivity);
        dialog.setMessageRes(R.string.logged_in_mobile_app_sync);
        dialog.setButtonTextRes(R.string.ok);
        dialog.showWithListener(new BiometricNotificationHelper(baseActivity, 0), false);
    }
}
