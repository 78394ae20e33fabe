package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.Servers;

/** The trial's sign-up and activation code (own class: the trial's sign-in stays in the process). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrialActivationTest {

    /**
     * A granted trial sign-up leads to the activation code screen; a code that the server does not
     * know is refused there, the code that it issued signs the trial in to the tabs.
     */
    @Test
    public void aGrantedTrialSignUpsCodeSignsTheTrialIn() throws Exception {
        Application app = Host.start();
        Servers.data().grantTrial("61234567");
        Servers.data().addActivationCode("2468");
        Activity activity = Host.launch(Host.intentFor(app, "cc.quarovo.tdstock.activity.DeclareTrialActivity"));
        ((TextView) activity.findViewById(Host.id(activity, "editPhone"))).setText("61234567");
        activity.findViewById(Host.id(activity, "buttonSubmit")).performClick();
        Host.settle(activity);
        Host.answerDialog();
        activity = Host.settle(activity);
        assertEquals("VerifyActiveCodeActivity", activity.getClass().getSimpleName());

        TextView code = activity.findViewById(Host.id(activity, "trial_code_edittext"));
        code.setText("1357");
        activity.findViewById(Host.id(activity, "forward_to_trial")).performClick();
        activity = Host.settle(activity);
        assertEquals("VerifyActiveCodeActivity", activity.getClass().getSimpleName());
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("啟動碼無效。"));
        Host.answerDialog();

        code.setText("2468");
        activity.findViewById(Host.id(activity, "forward_to_trial")).performClick();
        activity = Host.settle(activity);
        assertEquals("RealtimeStockActivity", activity.getClass().getSimpleName());
    }
}
