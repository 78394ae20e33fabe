/*
 * Taps the More tab's header 19 times to reach the push log, then pushes message k201 to demo01
 * until the log shows its acknowledgement. It then goes back, reopens the settings and taps their
 * title 5 times to reach the message record. It checks that the message is listed there and that
 * no notification was posted.
 */
package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import cc.quarovo.tdstock.activity.NotificationRecordActivity;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.TDPushLogInfoActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import start.Host;
import stubs.Servers;

/**
 * The push diagnostics hidden in the More tab: its header tapped 19 times shows the live push log,
 * the settings' title tapped 5 times quickly the record of the messages received.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushDiagnosticsTest {

    @Test
    public void pushLogShowsTheAckAndTheRecordListsTheMessage() throws Exception {
        Activity log = MoreSettingsTest.tap(MoreSettingsTest.moreTab(), "more_top_button", 19);
        assertTrue(log instanceof TDPushLogInfoActivity);
        // The acknowledgement as it appears in the log: the ak type followed by the message id
        // k201.
        String ack = "\"ak\",\"id\":\"k201\"";
        // The lambda is the condition handed to pushUntil; the assertion below checks it again and
        // puts the push server's received acks in the failure message.
        Host.pushUntil(log, "demo01", "k201", "0700 above 400.00", "201",
                () -> TDPushLogInfoActivity.logView.getText().toString().contains(ack));
        String shown = TDPushLogInfoActivity.logView.getText().toString();
        assertTrue(Servers.push().acks() + shown, shown.contains(ack));

        log.onBackPressed();
        Host.settle(log);
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        Host.settle(MoreSettingsTest.main);
        Activity settings = MoreSettingsTest.tap(MoreGroup.instance.getLocalActivityManager().getCurrentActivity(), "more_setting", 1);
        // The five taps land on the view with id btn_delete_login, which must lead to the message
        // record.
        NotificationRecordActivity record = (NotificationRecordActivity) MoreSettingsTest.tap(settings, "btn_delete_login", 5);
        ListView list = record.findViewById(Host.id(record, "containerList"));
        // The message is looked for in adapter row 1 of the record list, by both its id and its
        // text.
        shown = Host.texts(list.getAdapter().getView(1, null, list));
        assertTrue(shown, shown.contains("k201") && shown.contains("0700 above 400.00"));
        // The unpaid plan's notification switch is off: the message is recorded, not shown.
        assertTrue(Shadows.shadowOf((NotificationManager) record.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }
}
