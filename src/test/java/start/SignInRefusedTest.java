package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** A wrong password is refused by the data server, whose message the login screen shows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInRefusedTest {

    @Test
    public void wrongPasswordStaysOnTheLoginWithTheServersMessage() throws Exception {
        Activity activity = Host.signIn("demo01", "wrong");
        assertEquals("AccountLoginActivity", activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("登入名稱或密碼不正確。"));
    }
}
