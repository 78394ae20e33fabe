package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import app.diary.QuoteItem;
import app.dispatch4.OlympicWebController;
import app.notification.SharedPrefsManager;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.notification.fcm.TDFCMMessagingService;
import start.Host;
import stubs.Servers;

/**
 * The push notification web pages from the More menu: the data server passes the page's token
 * check (no <Authentication> answer), and the page's URL is loaded in the screen's WebView.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushPagesTest {

    /** A new process's state: the tests of this class share one, and the More tab's screen history is static. */
    @Before
    public void newProcessState() {
        ITDLApplication.stockInfo = new java.util.HashMap();
        MoreGroup.groupHelper = null;
    }

    static String loaded(Activity page) {
        return Shadows.shadowOf(((OlympicWebController) page).webView).getLastLoadedUrl();
    }

    /** The settings page carries the device and the FCM token, which FCM hands the app and the app registers for the account. */
    @Test
    public void notificationSettingsPageLoadsForTheDeviceAndItsToken() throws Exception {
        MoreActivity more = (MoreActivity) MoreSettingsTest.moreTab();
        Robolectric.buildService(TDFCMMessagingService.class).create().get().onNewToken("fcm-token-a1b2");
        SharedPreferences settings = SharedPrefsManager.getNotificationInstance().prefs;
        for (long end = System.currentTimeMillis() + 60_000; settings.getString("PREFS_DATA_FCM_TOKEN_demo01", "").isEmpty()
                && System.currentTimeMillis() < end; ) {
            Host.settle(MoreSettingsTest.main);
        }
        Activity page = subscriptionPage(more);
        assertTrue(page instanceof C2DMMessageSettingActivity);
        String url = loaded(page);
        assertTrue(url, url.startsWith("https://service-host.example/notification/subscription3.do?device_id=a1b2c3d4e5f60718&device_token=fcm-token-a1b2&")
                && url.contains("enable_notification=") && url.contains("account=demo01"));
    }

    @Test
    public void historyResetsTheUnreadCountAndItsLinksOpenTheMessage() throws Exception {
        Host.start();
        SharedPrefsManager.getNotificationInstance().prefs.edit().putInt("prefs_notification_count", 3).commit();
        Activity list = MoreMenuRow.open(20);
        assertTrue(loaded(list), loaded(list).contains("/notification/getNotifyMessageHistory.do?view=gphone&"));
        assertEquals(0, SharedPrefsManager.getNotificationInstance().prefs.getInt("prefs_notification_count", -1));

        // The user taps a message's link on the history page.
        WebView web = ((OlympicWebController) list).webView;
        String link = "https://service-host.example/notification/getNotifyMessageHistory.do?message_type_id=1&message_id=101";
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Host.settle(list.getParent());
        Activity message = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        assertTrue(message instanceof C2DMMessageContentActivity);
        assertEquals(link, loaded(message));
        // its back button (訊息記錄, 75x30 by the code) has room for its four em-wide characters
        android.widget.Button back = message.findViewById(Host.id(message, "back"));
        assertTrue(back.getHeight() - back.getTotalPaddingTop() - back.getTotalPaddingBottom() >= back.getTextSize());
        assertTrue(back.getWidth() - back.getTotalPaddingLeft() - back.getTotalPaddingRight() >= back.getText().length() * back.getTextSize());
    }

    /** The token check answers <Authentication> for a session the server forgot: the app logs on again and retries. */
    @Test
    public void expiredSessionIsLoggedOnAgainBeforeThePageLoads() throws Exception {
        MoreActivity more = (MoreActivity) MoreSettingsTest.moreTab();
        Servers.data().expireSessions();
        Activity page = subscriptionPage(more);
        String url = loaded(page);
        assertTrue(url, url != null && url.contains("/notification/subscription3.do?") && url.contains("account=demo01"));
    }

    /** The More menu's push subscription row (status 19) tapped: the page it opens. */
    /** A link that the settings page marks for the browser opens there at its own address. */
    @Test
    public void settingsPageLinkMarkedForTheBrowserOpensItsOwnAddress() throws Exception {
        Activity page = subscriptionPage((MoreActivity) MoreSettingsTest.moreTab());
        WebView web = ((OlympicWebController) page).webView;
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://service-host.example/notification/help.html?tobrowser=true&lang=tc");
        assertEquals("https://service-host.example/notification/help.html?lang=tc", Shadows.shadowOf(page).getNextStartedActivity().getDataString());
    }

    private static Activity subscriptionPage(MoreActivity more) throws Exception {
        int row = 0;
        while (((QuoteItem) more.items.get(row)).status != 19) {
            row++;
        }
        more.listView.performItemClick(null, row, row);
        Host.settle(MoreSettingsTest.main);
        return MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
    }
}
