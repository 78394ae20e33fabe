package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** An account of the stand-ins' data set signs in through the login screen and reaches the tabs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {

    @Test
    public void anAccountSignsInToTheFiveTabs() throws Exception {
        Activity activity = Host.signIn("demo01", "pass01");
        assertEquals("RealtimeStockActivity", activity.getClass().getSimpleName());
        TabHost tabs = ((TabActivity) activity).getTabHost();
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // The Stock tab's screen shows the Hang Seng Index from the stand-ins' data (19967.95).
        assertTrue(Host.texts(tabs.getCurrentView()).contains("19968"));
    }
}
