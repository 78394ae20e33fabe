package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import start.Host;

/**
 * The settings' account delete, for an account of its own (a class of its own: the app's process keeps the
 * session of the account that signed in first, and the delete is done on the signed-in account).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountDeleteTest {

    /** Asks to delete the account with the e-mail and confirms; gives the text of the server's answer shown. */
    static String delete(Activity screen, String email) throws Exception {
        ((EditText) screen.findViewById(Host.id(screen, "userEmail"))).setText(email);
        screen.findViewById(Host.id(screen, "submitEmailDEL")).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(MoreSettingsTest.main);
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void deleteIsRefusedForAnotherEmailAndDoneForTheAccountsOwn() throws Exception {
        MoreSettingsTest.main = Host.signIn("demo07", "pass07");
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        Host.settle(MoreSettingsTest.main);
        Activity settings = MoreSettingsTest.tap(MoreGroup.instance.getLocalActivityManager().getCurrentActivity(), "more_setting", 1);
        Activity delete = MoreSettingsTest.tap(settings, "btn_resetpin", 1);
        assertEquals("AccountDelActivity", delete.getClass().getSimpleName());
        String refused = delete(delete, "demo01@example.com");
        assertTrue(refused, refused.contains("電郵地址與此帳戶的登記不符，帳戶未有刪除。"));
        String done = delete(delete, "demo07@example.com");
        assertTrue(done, done.contains("帳戶 demo07 已刪除。"));
    }
}
