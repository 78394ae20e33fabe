package start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The app's start, as its host does it: the application from the manifest, then the launcher
 * activity (or the activity named by -Dstart.activity), with the stand-in servers running. With
 * -Dstart.account and -Dstart.password it signs in through the login screen's own fields and
 * button. It prints the window's views and their texts and writes a PNG of the window.
 * Run by `bash start.sh [ACCOUNT PASSWORD] [ACTIVITY]`; in the test run it checks that a new user
 * is brought to the account login screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void newUserIsBroughtToTheAccountLogin() throws Exception {
        String activityName = System.getProperty("start.activity", "");
        String account = System.getProperty("start.account", "");
        Activity activity = activityName.isEmpty()
                ? Host.signIn(account, System.getProperty("start.password", ""))
                : Host.launch(Host.intentFor(Host.start(), activityName));
        Host.show(activity);
        if (activityName.isEmpty()) {
            assertEquals(account.isEmpty() ? "AccountLoginActivity" : "RealtimeStockActivity",
                    activity.getClass().getSimpleName());
        }
    }
}
