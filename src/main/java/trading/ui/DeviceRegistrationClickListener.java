/*
 * Handles clicks on the device-registration screen. Mode 0 acts as a back button. Any other mode
 * checks the account and code fields and, when the session is logged in, sends a secondary login
 * request. The result of that request goes to a LocalStore built with the same activity and
 * request and mode 4. The waiting dialog shown before the request is not dismissed here.
 */
package trading.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.M_2;
import app.portfolio.TradeRequest;
import app.trade.SessionManager;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_DeviceRegistrationActivity;

public final class DeviceRegistrationClickListener implements View.OnClickListener {

    public final int mode;
    public final Trade_DeviceRegistrationActivity activity;

    public DeviceRegistrationClickListener(Trade_DeviceRegistrationActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = mode;
        final Trade_DeviceRegistrationActivity act = activity;
        switch (i) {
            case 0:
                String brokerMsg = Trade_DeviceRegistrationActivity.brokerMessage;
                // Mode 0 only leaves the screen through onBackPressed.
                act.onBackPressed();
                break;
            default:
                String accountText = act.idEdit.getText().toString().trim();
                String codeText = act.codeEdit.getText().toString().trim();
                // Both fields are checked after trimming, so input that is only whitespace counts
                // as empty and shows a toast without sending any request.
                if (TextUtils.isEmpty(accountText)) {
                    Toast.makeText(act, act.getString(R.string.mail_address_mandatory), Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(codeText)) {
                    Toast.makeText(act, act.getString(R.string.mail_address_mandatory), Toast.LENGTH_LONG).show();
                } else if (!((cc.quarovo.tdstock.ITDLApplication) act.session).isLoggedIn()) {
                    String msg = act.getString(R.string.erc_login_failed);
                    // Any earlier info box is dismissed before the new one is assigned, so
                    // infoDialog only ever references the latest box.
                    if (act.infoDialog != null) {
                        act.infoDialog.dismiss();
                    }
                    act.DismissWaitingDialog();
                    act.infoDialog = act.ShowInfoBox(msg);
                } else {
                    act.showWaitingDialog();
                    // The values sent are read again without trimming, and the code is
                    // upper-cased, e.g. "ab12" becomes "AB12".
                    String account = act.idEdit.getText().toString();
                    String code = act.codeEdit.getText().toString().toUpperCase();
                    String prefKey = SessionManager.sharedPrefs.getString("8", "");
                    // An empty value stored under key "8" is passed on as is; only a non-empty
                    // value is decrypted first.
                    if (!prefKey.equals("")) {
                        prefKey = SessionManager.decryptValue(prefKey);
                    }
                    TradeRequest request = new TradeRequest((Context) act, prefKey,
                            M_2.p(account, ",", code));
                    request.loginSecondary(SessionManager.isSecondaryMode,
                            new LocalStore(act, request, 4));
                }
                break;
        }
    }
}
