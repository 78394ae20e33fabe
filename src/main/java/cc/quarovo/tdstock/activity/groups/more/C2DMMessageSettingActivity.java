/*
 * Loads the notification subscription settings page into the web view of a More group page.
 * buildRequest gathers the stored push token, the trade SessionManager's session token and
 * URL-encoded session key, and whether notifications are enabled, fills them with g1_2.e() into
 * subscriptionUrl and sends the request with the web-view token. onResume also asks AdManager for
 * the page21 ad.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.analytics.ActivityGroupController;
import app.async.ResultCode;
import app.dispatch2.MultiActionHandler;
import app.dispatch4.OlympicWebController;
import app.http.HttpRequestHelper;
import app.notification.SharedPrefsManager;
import app.trade.SessionManager;

import ad.banner.AdManager;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import com.google.android.gms.internal.measurement.g1_2;

import java.net.URLEncoder;

import notifications.NotificationChecker;

public class C2DMMessageSettingActivity extends OlympicWebController
{

    // Constants
    public static final int DEFAULT_INDEX = 0;

    @Override
   public final ActivityGroupController createTabNavigator() {
      return MoreGroup.groupHelper;
   }

    @Override
    public final ResultCode buildRequest() {
        final String mszUserId = ITDLApplication.instance.getAccountUserId();
        String szUrl;
        String msz_c2dm_token = "";
        final SharedPreferences sp = SharedPrefsManager.getNotificationInstance().prefs;
        // The token key ends with the account user id; missing prefs or a missing key leave the
        // token empty.
        if (sp == null)
            msz_c2dm_token = "";
        else
            msz_c2dm_token = sp.getString("PREFS_DATA_FCM_TOKEN_" + mszUserId, "");

        final String forward = SessionManager.getSessionToken();
        String parsedString = "";
        // If encoding fails the exception is swallowed and an empty key is sent.
        try {
            parsedString = URLEncoder.encode(SessionManager.sessionKey, "UTF-8");
        } catch (final Exception exception) {
            // do nothing here
        }
        // A new checker is made from the parent activity on each request, so the flag is read at
        // request time.
        final NotificationChecker notificationChecker = new NotificationChecker(getParent());
        final boolean bNotiEnable = notificationChecker.areNotificationsEnabled();

        // Argument order matters: g1_2.e(), token, "2", session token, encoded key and the
        // notification flag fill the slots of subscriptionUrl in that order.
        szUrl = String.format(HttpRequestHelper.subscriptionUrl,
                g1_2.e(),
                msz_c2dm_token,
                "2",
                forward,
                parsedString,
                bNotiEnable);
        return HttpRequestHelper.sendWebViewTokenRequest(this, szUrl, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.userinfo_setup_messages);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdManager.showAdIfReady(getParent(), "page21", new MultiActionHandler(this, 12));
    }
}
