package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.widget.Button;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import stubs.Servers;

/** An account of the stand-ins' data set signs in through the login screen and reaches the tabs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {

    /** Each test signs in on a new device (the process's saved sign-in would sign in its account again). */
    @Before
    public void newDevice() {
        Host.forgetSignIn();
    }

    @Test
    public void anAccountSignsInToTheFiveTabs() throws Exception {
        Activity activity = Host.signIn("demo01", "pass01");
        assertEquals("RealtimeStockActivity", activity.getClass().getSimpleName());
        TabHost tabs = ((TabActivity) activity).getTabHost();
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // The Stock tab's screen shows the Hang Seng Index from the stand-ins' data (19967.95).
        assertTrue(Host.texts(tabs.getCurrentView()).contains("19968"));
    }

    /** The login screen's demo button signs in the app's demo account, which reaches the tabs too. */
    @Test
    public void theDemoButtonReachesTheTabs() throws Exception {
        Activity login = Host.signIn("", "");
        login.findViewById(Host.id(login, "buttonTrial")).performClick();
        Activity activity = Host.settle(login);
        for (int round = 0; round < 10 && !(activity instanceof TabActivity); round++) {
            activity = Host.settle(activity);
        }
        assertEquals("RealtimeStockActivity", activity.getClass().getSimpleName());
        assertEquals(5, ((TabActivity) activity).getTabHost().getTabWidget().getTabCount());
        // The demo plan's quotes (delayed) show: the Hang Seng Index from the stand-ins' data.
        String quotes = Host.texts(((TabActivity) activity).getTabHost().getCurrentView());
        assertTrue(quotes, quotes.contains("19968"));
    }

    /** An account with an upgrade notice (stubs/data/accounts.csv) sees it over the tabs, with its button. */
    @Test
    public void anAccountsUpgradeNoticeShowsOverTheTabs() throws Exception {
        Activity activity = Host.signIn("demo03", "pass03");
        assertEquals("RealtimeStockActivity", activity.getClass().getSimpleName());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof dialog.ui.UpgradeNoticeDialog && notice.isShowing());
        assertEquals("立即更新", ((Button) notice.findViewById(Host.id(activity, "btnUpgrade"))).getText().toString());
    }

    /** A paid account's answer is kept for reuse; the app's next start signs it in with it to the tabs. */
    @Test
    public void aPaidAccountsSecondStartReachesTheTabs() throws Exception {
        Host.start();
        Servers.data().setPaidPlan("demo02", true);
        Activity main = Host.signIn("demo02", "pass02");
        assertEquals("RealtimeStockActivity", main.getClass().getSimpleName());
        Activity again = Host.launch(Host.intentFor(main.getApplication(), ""));
        for (int round = 0; round < 10 && !(again instanceof TabActivity); round++) {
            again = Host.settle(again);
        }
        assertEquals("RealtimeStockActivity", again.getClass().getSimpleName());
        assertEquals("demo02", ((cc.quarovo.tdstock.ITDLApplication) again.getApplication()).getAccount());
    }

    /** After a paid account's logout another account's wrong password is refused, and its own signs it in. */
    @Test
    public void anotherAccountSignsInAsItselfAfterAPaidAccountsLogout() throws Exception {
        Host.start();
        Servers.data().setPaidPlan("demo02", true);
        Activity main = Host.signIn("demo02", "pass02");
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        Host.settle(main);
        Activity more = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        more.findViewById(Host.id(more, "more_setting")).performClick();
        Host.settle(main);
        Activity settings = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        settings.findViewById(Host.id(settings, "viewgroup_settings_login")).performClick();
        ShadowDialog.getLatestDialog().findViewById(Host.id(settings, "dialogBt2")).performClick();
        Activity login = Host.settle(main);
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
