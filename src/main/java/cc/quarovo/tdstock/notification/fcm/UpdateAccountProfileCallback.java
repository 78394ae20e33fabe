/*
 * Receives the server's reply to a token registration. When the parsed response is present and its
 * status is "0", it writes two entries to the notification SharedPreferences, keyed by the
 * account: a saved flag set to true and the token itself. It then logs the account.
 */
package cc.quarovo.tdstock.notification.fcm;

import app.dialog.ResponseHandler;

import android.content.SharedPreferences;

import cc.quarovo.tdstock.Http.bean.UpdateAccountProfileBean;

import app.notification.SharedPrefsManager;

import app.core.AppExecutors;

import logging.AppLog;

class UpdateAccountProfileCallback extends ResponseHandler<UpdateAccountProfileBean> {
    /**
     * The account and token are fixed when the request starts; the account becomes the key suffix,
     * so each account keeps its own flag and token.
     */
    public final String account;
    public final String token;

    @Override
    public final void onResponse(AppExecutors request, Object response) {
        UpdateAccountProfileBean result = (UpdateAccountProfileBean) response;
        AppLog.info("TDFCMManager", "sendRegistrationToServer: " + request + ", " + result);
        if (result != null) {
            // Only status "0" counts as success; a null result or any other status leaves the
            // preferences untouched.
            if ("0".equals(result.getStatus())) {
                SharedPreferences prefs = SharedPrefsManager.getNotificationInstance().prefs;
                // If the preferences are not initialized, nothing is stored, but the success is
                // still logged below.
                if (prefs != null) {
                    // Remember that the token has been registered for this account
                    prefs.edit().putBoolean("PREFS_FCM_TOKEN_SAVED_".concat(this.account), true)
                            .putString("PREFS_DATA_FCM_TOKEN_".concat(this.account), this.token).apply();
                }
                AppLog.info("TDFCMManager", "SaveFCMTokenSaved: ".concat(this.account));
            }
        }
    }

    public UpdateAccountProfileCallback(String account, String token) {
        this.account = account;
        this.token = token;
    }
}
