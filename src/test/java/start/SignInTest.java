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
        // the password field hides what is typed
        assertTrue(((android.widget.TextView) login.findViewById(Host.id(login, "userPwd"))).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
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
        // its two pages' dots: the shown page's stands out from the notice's ground and from the other's; a swipe marks the other
        android.view.ViewGroup dots = notice.findViewById(Host.id(activity, "indicator_container"));
        int ground = ((android.graphics.drawable.ColorDrawable) ((android.view.ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
        int[] shown = {dot(dots, 0), dot(dots, 1)};
        assertTrue(Host.contrast(shown[0], ground) >= 3 && Host.contrast(shown[0], shown[1]) >= 3 && shown[1] != ground);
        android.view.View pager = notice.findViewById(Host.id(activity, "view_pager"));
        long now = android.os.SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 300}, {android.view.MotionEvent.ACTION_MOVE, 150}, {android.view.MotionEvent.ACTION_UP, 20}}) {
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, step[0], step[1], 100, 0));
        }
        assertEquals(shown[0], dot(dots, 1));
        assertEquals(shown[1], dot(dots, 0));
    }

    private static int dot(android.view.ViewGroup dots, int index) {
        return ((android.graphics.drawable.BitmapDrawable) dots.getChildAt(index).getBackground()).getBitmap().getPixel(1, 1);
    }

    /** A paid account's answer is kept for reuse; the app's next start signs it in with it to the tabs. */
    @Test
    public void aPaidAccountsSecondStartReachesTheTabs() throws Exception {
        Host.start();
        Servers.data().setPaidPlan("demo02", true);
        Activity main = Host.signIn("demo02", "pass02");
        assertEquals("RealtimeStockActivity", main.getClass().getSimpleName());
        // the user leaves the app (its screens end) and starts it again from the launcher
        android.app.Instrumentation device = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        device.callActivityOnPause(main);
        device.callActivityOnStop(main);
        device.callActivityOnDestroy(main);
        Activity again = Host.launch(Host.intentFor(main.getApplication(), ""));
        for (int round = 0; round < 10 && !(again instanceof TabActivity); round++) {
            again = Host.settle(again);
        }
        assertEquals("RealtimeStockActivity", again.getClass().getSimpleName());
        assertEquals("demo02", ((cc.quarovo.tdstock.ITDLApplication) again.getApplication()).getAccount());
    }
}
