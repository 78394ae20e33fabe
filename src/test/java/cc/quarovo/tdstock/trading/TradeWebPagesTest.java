/*
 * Opens the web pages reached from the trading account's balance screen and checks what each
 * WebView was asked to load, using ShadowWebView's record of the last URL and its extra HTTP
 * headers. open signs C10001 in to trading, opens row 4 of its menu, and takes the current child
 * activity of that TabActivity as the balance screen. It then clicks an icon there and settles;
 * page goes on to take the first child of a named container as the WebView. Two more tests cover a
 * page opened from a tapped push notification and a notice page that the login for C10005 shows
 * before the menu.
 */
package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import start.Host;

/** The trading web pages behind the account balance's service icons load the stand-in's pages for the account. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeWebPagesTest {

    /** Taps the balance's icon and returns the screen it opens. */
    static Activity open(String icon) throws Exception {
        // Row 4 of the trading menu opens a tabbed screen; the balance is its current local
        // activity, not a top-level one, so the icon must be looked up in that child.
        Activity combo = TradeIpoTest.openRow(TradeIpoTest.tradingMenu("C10001", "pass01"), 4);
        Activity balance = ((TabActivity) combo).getLocalActivityManager().getCurrentActivity();
        balance.findViewById(Host.id(balance, icon)).performClick();
        // Settling follows started activities from the tab host, combo, and returns the screen it
        // ends on.
        return Host.settle(combo);
    }

    /** Taps the balance's icon and returns the web view that the screen it opens holds in the container. */
    static ShadowWebView page(String icon, String container) throws Exception {
        Activity web = open(icon);
        // The WebView is taken as the container's first child, not by an id of its own; if that
        // child is not a WebView the cast fails.
        return Shadows.shadowOf((WebView) ((ViewGroup) web.findViewById(Host.id(web, container))).getChildAt(0));
    }

    @Test
    public void fundsStatementLoadsForTheAccount() throws Exception {
        Activity funds = open("acc_funds_in_out");
        ShadowWebView web = Shadows.shadowOf((WebView) ((ViewGroup) funds.findViewById(Host.id(funds, "p4_founds_in_out_activity_web_container_0196"))).getChildAt(0));
        assertEquals("https://funds.service.example/webview/fundinout.php", web.getLastLoadedUrl());
        // The account reaches the page as the fp_acc request header, not in the URL.
        assertEquals("C10001", web.getLastAdditionalHttpHeaders().get("fp_acc"));
        // the page's back button says 返回 and closes it
        android.view.View back = funds.findViewById(Host.id(funds, "p4_founds_in_out_activity_id_062b"));
        // The back button's parent is read so the label beside it is checked too; Host.texts ends
        // each visible text with a newline, so exactly one text under that parent gives this
        // string.
        assertEquals("返回\n", Host.texts((android.view.View) back.getParent()));
        back.performClick();
        assertTrue(funds.isFinishing());
    }

    @Test
    public void myAccountLoadsForTheAccount() throws Exception {
        ShadowWebView web = page("acc_my_account", "web_container");
        assertEquals("https://web.example/MyAccount", web.getLastLoadedUrl());
        assertEquals("99", web.getLastAdditionalHttpHeaders().get("fp_page"));
    }

    @Test
    public void usAccountOpeningLoadsForTheSession() throws Exception {
        Activity open = open("acc_open_us_account");
        ShadowWebView web = Shadows.shadowOf((WebView) open.findViewById(Host.id(open, "us_account_webview")));
        // Only the part up to app_login_session= is fixed; the value that follows it is not
        // checked.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("https://enroll.example/enroll/app/join?client_id=C10001&app_login_session="));
    }

    /** A trading message from FCM, its notification tapped while signed in to trading, loads its page for the trading account. */
    @Test
    public void tradingMessagePageLoadsForTheTradingAccount() throws Exception {
        app.ui2.PushNotificationManager.instance = null; // the push singleton of this test's app
        Activity menu = TradeIpoTest.tradingMenu("C10001", "pass01");
        android.os.Bundle data = new android.os.Bundle();
        data.putString("id", "k-tr-3302");
        // The title field holds a JSON payload; its TDKS type and id, 1 and T902, are what the
        // loaded URL must end with.
        data.putString("title", "{\"aps\":{\"alert\":{\"title\":\"成交通知\",\"body\":\"買入 00700 300股 已成交\"}},\"TDKS\":{\"type\":\"1\",\"id\":\"T902\"}}");
        data.putString("messagetypeid", "9");
        // The service is built, created and handed the message directly, as a delivery from FCM
        // would be; it must post a notification, since the next lines read the first one from the
        // NotificationManager shadow.
        org.robolectric.Robolectric.buildService(cc.quarovo.tdstock.notification.fcm.TDFCMMessagingService.class).create().get()
                .onMessageReceived(new remote.PushMessage(data));
        android.app.NotificationManager manager = (android.app.NotificationManager) menu.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        // The notification's PendingIntent is not sent; the Intent saved in it is launched through
        // Host.launch, which sets the activity up and settles.
        Activity page = Host.launch(Shadows.shadowOf(shown.contentIntent).getSavedIntent());
        String url = Shadows.shadowOf(((Trade_MessageNotificationActivity) page).webView).getLastLoadedUrl();
        // The URL must carry the trading account C10001 as td_service_id together with the
        // payload's type and id; the host before the path is not checked.
        assertTrue(url, url.endsWith("/NotificationList/Messages.php?td_service_id=C10001&type=1&id=T902"));
    }

    @Test
    public void urlMessageAfterLoginOpensItsPageAndContinuesToTheMenu() throws Exception {
        // For C10005 the login settles on the notice page instead of the menu, which the class
        // name confirms.
        Activity page = TradeIpoTest.tradingMenu("C10005", "pass05");
        assertEquals("Trade_UsrMsgURLActivity", page.getClass().getSimpleName());
        WebView web = (WebView) page.findViewById(Host.id(page, "p4_usr_msg_urlactivity_web_view_06db"));
        assertEquals("https://web.example/webview/notice.html", Shadows.shadowOf(web).getLastLoadedUrl());
        page.findViewById(Host.id(page, "p4_usr_msg_urlactivity_id_0589")).performClick();
        // Only after the page's button is clicked and settled does the trading menu show.
        assertEquals("Trade_tradingOptionActivity", Host.settle(page).getClass().getSimpleName());
    }
}
