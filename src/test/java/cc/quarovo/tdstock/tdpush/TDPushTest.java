package cc.quarovo.tdstock.tdpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.SplashActivity;
import start.Host;
import stubs.Servers;

/**
 * TDPush: after sign-in the app registers the device and starts its push service, which signs in
 * on the push server's WebSocket; a message from the server shows as a notification, and opening
 * it leads to the main screen with the message.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TDPushTest {

    @Test
    public void pushedMessageShowsAsNotificationThatOpensTheMainScreen() throws Exception {
        Activity main = Host.signIn("demo01", "pass01");
        Application app = main.getApplication();
        assertEquals("a1b2c3d4e5f60718", Servers.push().devices().get("demo01"));
        // The push service, which the app starts once the device id is registered (Host.settle runs it),
        // signs in on the push server's WebSocket.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.pushUntil(main, "demo01", "k101", "0005 HSBC above 60.00", "101",
                () -> !Shadows.shadowOf(nm).getAllNotifications().isEmpty());
        List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertTrue(Servers.push().acks().toString(), !shown.isEmpty());
        assertEquals("0005 HSBC above 60.00", shown.get(0).tickerText.toString());
        assertTrue(Servers.push().acks().contains("k101"));

        Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        idle();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        while (next != null && !next.hasExtra("message.id")) {
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(RealtimeStockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("message.id"));
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Thread.sleep(100);
    }
}
