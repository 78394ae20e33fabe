package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.Servers;

/** A wrong password is refused by the data server, whose message the login screen shows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInRefusedTest {

    /** Each test starts on a new device (the other's sign-in stays saved in the process). */
    @Before
    public void newDevice() {
        Host.forgetSignIn();
    }

    @Test
    public void wrongPasswordStaysOnTheLoginWithTheServersMessage() throws Exception {
        Activity activity = Host.signIn("demo01", "wrong");
        assertEquals("AccountLoginActivity", activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("登入名稱或密碼不正確。"));
    }

    /** After a paid account's logout another account's wrong password is refused, and its own signs it in. */
    @Test
    public void anotherAccountSignsInAsItselfAfterAPaidAccountsLogout() throws Exception {
        Host.start();
        Servers.data().setPaidPlan("demo02", true);
        Activity main = Host.signIn("demo02", "pass02");
        Activity login = Host.logOut(main);
        assertEquals("AccountLoginActivity", login.getClass().getSimpleName());
        assertEquals("AccountLoginActivity", logIn(login, "pass99").getClass().getSimpleName());
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登入名稱或密碼不正確。"));
        Host.answerDialog();
        Activity activity = logIn(login, "pass01");
        assertEquals("RealtimeStockActivity", activity.getClass().getSimpleName());
        assertEquals("demo01", ((cc.quarovo.tdstock.ITDLApplication) activity.getApplication()).getAccount());
    }

    private static Activity logIn(Activity login, String password) throws Exception {
        ((android.widget.TextView) login.findViewById(Host.id(login, "userName"))).setText("demo01");
        ((android.widget.TextView) login.findViewById(Host.id(login, "userPwd"))).setText(password);
        login.findViewById(Host.id(login, "lookupButton")).performClick();
        return Host.settle(login);
    }
}
