package cc.quarovo.tdstock.tdpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import app.notification.SharedPrefsManager;
import app.ui2.PushNotificationManager;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.notification.fcm.TDFCMMessagingService;
import cc.quarovo.tdstock.trading.Trade_MessageNotificationActivity;
import start.Host;
import stubs.Servers;

/**
 * TDPush: after sign-in the app registers the device and starts its push service, which signs in
 * on the push server's WebSocket; a message from the server (or from FCM) shows as a notification,
 * and opening it leads to the main screen with the message, or a trading message's page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TDPushTest {

    /** A new process's state: the push singleton and the notification settings' holder are bound to the app that first used them. */
    @Before
    public void newProcess() {
        PushNotificationManager.instance = null;
        SharedPrefsManager file = SharedPrefsManager.getNotificationInstance();
        file.prefs = file.preferences = file.sharedPreferences = file.sharedPrefs = null;
    }

    private static List<Notification> shown(Application app) {
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Hands a data message to the app's FCM service as FCM delivers it. */
    private static void fcm(String id, String title, String typeId) {
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("title", title);
        data.putString("messageid", "301");
        data.putString("messagetypeid", typeId);
        data.putString("sound", "1");
        Robolectric.buildService(TDFCMMessagingService.class).create().get().onMessageReceived(new remote.PushMessage(data));
    }

    /**
     * After the logout (More > Settings > 登出) the push service stays stopped: no job is left to start it
     * and sign its client in again, and a later message reaches no client of the account.
     */
    @Test
    public void pushedMessageShowsAsNotificationThatOpensTheMainScreenUntilTheLogout() throws Exception {
        Host.start();
        Servers.data().setPaidPlan("demo01", true); // a plan with the notification switch on
        Activity main = Host.signIn("demo01", "pass01");
        Application app = main.getApplication();
        assertEquals("a1b2c3d4e5f60718", Servers.push().devices().get("demo01"));
        // The push service, which the app starts once the device id is registered (Host.settle runs it),
        // signs in on the push server's WebSocket.
        Host.pushUntil(main, "demo01", "k101", "0005 HSBC above 60.00", "101", () -> !shown(app).isEmpty());
        List<Notification> shown = shown(app);
        assertTrue(Servers.push().acks().toString(), !shown.isEmpty());
        assertEquals("0005 HSBC above 60.00", shown.get(0).tickerText.toString());
        assertTrue(Servers.push().acks().contains("k101"));

        Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // the tap leads to the main page's More tab with the message, the session going on (no new sign-in takes it back to the Stock tab)
        main = Host.launch(tap);
        assertEquals(RealtimeStockActivity.class, main.getClass());
        assertEquals(4, RealtimeStockActivity.tabHost.getCurrentTab());
        Activity message = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        String url = Shadows.shadowOf(((app.dispatch4.OlympicWebController) message).webView).getLastLoadedUrl();
        assertTrue(url, message.getClass().getSimpleName().equals("C2DMMessageContentActivity") && url.contains("message_id=101"));
        for (int back = 0; back < 2; back++) { // from the message by its list to the More menu
            MoreGroup.instance.getLocalActivityManager().getCurrentActivity().onBackPressed();
            Host.settle(main);
        }

        Activity login = Host.logOut(main);
        assertEquals("AccountLoginActivity", login.getClass().getSimpleName());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(jobs.getAllPendingJobs().toString(), jobs.getAllPendingJobs().isEmpty());
        long end = System.currentTimeMillis() + 60_000;
        while (Servers.push().send("demo01", "k102", "0005 HSBC above 62.00", "102", "1", "1", "0") > 0
                && System.currentTimeMillis() < end) {
            Host.settle(login);
        }
        assertEquals(1, shown(app).size());
        assertTrue(Servers.push().acks().toString(), !Servers.push().acks().contains("k102"));
    }

    /** The same key id again (over the socket or from FCM) is recorded, not shown again; a dismissed notification is no longer tracked. */
    @Test
    public void repeatedKeyIdShowsOneNotificationWhoseDismissalDropsItsId() throws Exception {
        Application app = Host.start();
        fcm("k-pa-3101", "0005 HSBC above 61.00", "1");
        fcm("k-pa-3101", "0005 HSBC above 61.00", "1");
        List<Notification> shown = shown(app);
        assertEquals(1, shown.size());
        SharedPrefsManager settings = SharedPrefsManager.getNotificationInstance();
        assertTrue(settings.getNotificationIds(app).endsWith("="));
        shown.get(0).deleteIntent.send();
        idle();
        assertEquals("", settings.getNotificationIds(app));
    }

    @Test
    public void tradingMessageTapOpensItsPage() throws Exception {
        Application app = Host.start();
        fcm("k-tr-3301", "{\"aps\":{\"alert\":{\"title\":\"成交通知\",\"body\":\"買入 00005 2,000股 已成交\"}},"
                + "\"TDKS\":{\"type\":\"1\",\"id\":\"T901\"}}", "9");
        List<Notification> shown = shown(app);
        assertEquals("買入 00005 2,000股 已成交", shown.get(0).tickerText.toString());
        Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Trade_MessageNotificationActivity page = (Trade_MessageNotificationActivity) Host.launch(tap);
        String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/NotificationList/Messages.php?") && url.endsWith("&type=1&id=T901"));
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Thread.sleep(100);
    }
}
