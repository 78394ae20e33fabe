/*
 * Handles the real stock usage response for the application. A code of "0" stores the bean on the
 * owner and compares usage with the free allowance; once usage reaches the allowance, a one-button
 * alert naming the bill day is shown. A shared preference flag limits this to one alert per
 * overrun, and the flag is cleared when usage is below the allowance again.
 */
package app.base;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import app.dialog.ResponseHandler;
import app.notification.SharedPrefsManager;
import cc.quarovo.tdstock.Http.bean.RealStockUsageBean;
import cc.quarovo.tdstock.R;
import logging.Logger2;
import dialog.ui.MessageDialog;
import app.core.AppExecutors;

class StockUsageCallback extends ResponseHandler<RealStockUsageBean> {

    public final SessionApplication owner;

    public StockUsageCallback(SessionApplication owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(AppExecutors status, Object data) {
        RealStockUsageBean resp = (RealStockUsageBean) data;
        Logger2.info(owner.getLogTag(),
                "RealStockUsage onResponse: " + status + ", " + resp);

        if ("0".equals(status.code)) {
            owner.realStockUsage = resp;
            // Parse errors are caught and printed after the bean has already been stored.
            try {
                int free = Integer.parseInt(resp.getFree());
                int usage = Integer.parseInt(resp.getUsage());
                int billDay = Integer.parseInt(resp.getBillDay());
                // Example: free 100 with usage 100 counts as reached; usage 99 clears the flag, so
                // a later overrun alerts again.
                if (usage < free) {
                    SharedPrefsManager.getMixInstance().setMixModeUsageLimitPopup(false);
                } else {
                    SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
                    Logger2.info(owner.getLogTag(),
                            "IsMixModeUsageLimit: free=" + free + ", " + usage + ", " + billDay + ", popup="
                                    + (prefs == null ? true : prefs.getBoolean("", false)));
                    SharedPreferences popupPrefs = SharedPrefsManager.getMixInstance().prefs;
                    // No alert is shown when the preferences object is missing or the flag is
                    // already set.
                    if (popupPrefs == null ? false : !popupPrefs.getBoolean("", false)) {
                        SessionApplication host = owner;
                        ContextWrapper activity;
                        // The dialog uses the parent activity when the current one is nested in
                        // another, and the application when no activity is current.
                        if (host.currentActivity != null) {
                            activity = host.currentActivity.getParent() == null
                                    ? host.currentActivity
                                    : host.currentActivity.getParent();
                        } else {
                            activity = host;
                        }

                        MessageDialog dialog = new MessageDialog(activity);
                        dialog.showHtmlMessage(
                                owner.getString(R.string.mix_delay_usage_limit_alert, billDay),
                                false);
                        dialog.showOneButton(owner.getString(R.string.Ok));

                        dialog.listener = new DismissClickListener(dialog, 0);
                        dialog.setCancelListener(new DismissClickListener(dialog, 1));

                        dialog.show();
                        // The flag is set right after showing, so later responses stay silent.
                        SharedPrefsManager.getMixInstance().setMixModeUsageLimitPopup(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
