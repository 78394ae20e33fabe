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
}
