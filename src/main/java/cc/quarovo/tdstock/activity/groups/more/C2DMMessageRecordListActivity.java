package cc.quarovo.tdstock.activity.groups.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import app.analytics.ActivityGroupController;
import app.async.ResultCode;
import app.dispatch4.OlympicWebController;
import app.http.HttpRequestHelper;
import app.notification.SharedPrefsManager;
import app.task.TaskRunnable;
import app.ui.ActivityWebViewClient;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import logging.ErrorLogger;

/**
 * Push message history page. The unread setting and the menu label are refreshed on each resume.
 */
public class C2DMMessageRecordListActivity extends OlympicWebController
{

    /**
     * Static and shared. When it is set to anything other than MoreActivity, openMoreScreen also
     * opens it in tab 1 and the menu button reads "just for you".
     */
    public static Class targetClass;

    @Override
   public final ActivityGroupController createTabNavigator() {
      return MoreGroup.groupHelper;
   }

    @Override
    public final void openMoreScreen() {
        super.openMoreScreen();
        if (targetClass != null && targetClass != MoreActivity.class)
            switchTab(1, MonitorGroup.groupHelper,
                    targetClass);
    }

    @Override
    public final ResultCode buildRequest() {
        String szUrl = null;
        final String token = ITDLApplication.instance.getAccountId();
        final SharedPreferences sp = SharedPrefsManager.getNotificationInstance().prefs;
        String msz_c2dm_token = "";
        // The token is stored under "PREFS_DATA_FCM_TOKEN_" plus the account id. It is empty when
        // the prefs are unavailable or the key is absent.
        if (sp == null)
            msz_c2dm_token = "";
        else
            msz_c2dm_token = sp.getString("PREFS_DATA_FCM_TOKEN_" + token, "");

        szUrl = String.format(HttpRequestHelper.messageHistoryUrl,
                msz_c2dm_token,
                "2",
                "3.7.3");
        return HttpRequestHelper.sendWebViewTokenRequest(this, szUrl, this);
    }

@Override
    public final void setWebViewContent(final String szWebContent) {
        ErrorLogger.logConcat("SetWebViewContent: ", szWebContent, "C2DMMessageRecordListActivity");
        if (this.webView != null) {
            try {
                // A null value fails the first test too, so both null and empty content lead to
                // setWebTextContent. Real content is rendered 200 ms later on the web view.
                if (!"".equals(szWebContent) && szWebContent != null)
                    this.webView.postDelayed(new TaskRunnable(this, szWebContent, 19, false), 200);
                else
                    setWebTextContent();
            } catch (final Exception e) {
                // do nothing
            }
        }
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The new extras are merged into the current intent. Keys the new intent lacks keep their
        // old values.
        getIntent().putExtras(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final ITDLApplication itdApp = (ITDLApplication) getApplicationContext();
        // In offline mode, or without the menu option, the stored count and the button text are
        // left unchanged.
        if (ITDLApplication.instance.paused
                || !itdApp.isLoggedIn()) {
            return;
        }
        final SharedPrefsManager spNotif = SharedPrefsManager.getNotificationInstance();
        // Locks the shared notification instance while prefs_notification_count is reset to 0.
        synchronized (spNotif) {
            final SharedPreferences sp = spNotif.prefs;

            if (sp != null) {
                sp.edit().putInt("prefs_notification_count", 0).apply();
            }
        }

        if (targetClass != null && targetClass != MoreActivity.class)
            ((Button) findViewById(R.id.back)).setText(R.string.stock_justforyou);
        else
            ((Button) findViewById(R.id.back)).setText(R.string.more);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleView.setText(R.string.push_history);
        if (!((ITDLApplication) this.getApplicationContext()).isLoggedIn()) {
            return;
        }

        // The web view client is installed only when the menu option is shown.
        webView.setWebViewClient(new ActivityWebViewClient(this, 5));
    }

}
