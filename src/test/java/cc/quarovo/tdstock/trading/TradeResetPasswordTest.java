/*
 * Drives the forgotten trading password flow through the screens under Robolectric with a paused
 * looper, so each click is followed by Host.settle before the next activity is read. The forget
 * screen takes client C10001 and an HKID and leads to the confirm screen. There the code that
 * stubs.Servers.trading() holds for that client is entered. The test then checks the success
 * dialog, that the server's password for C10001 is no longer pass01, and that answering the dialog
 * lands on the trading login.
 */
package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** Forgotten trading password: a one-time password is asked for, then confirmed, from the trading login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeResetPasswordTest {

    @Test
    public void oneTimePasswordResetsTheLoginPassword() throws Exception {
        Activity login = TradingTest.openTradingLogin();
        login.findViewById(Host.id(login, "lblForgotPassword")).performClick();
        // Settling lets the queued start of the next activity run, so the returned activity is the
        // forget screen.
        Activity forget = Host.settle(login);
        assertEquals("Trade_ForgetPasswordActivity", forget.getClass().getSimpleName());
        ((TextView) forget.findViewById(Host.id(forget, "trade_forgetpassword_clientid"))).setText("C10001");
        ((TextView) forget.findViewById(Host.id(forget, "trade_forgetpassword_hkid"))).setText("a1234567");
        forget.findViewById(Host.id(forget, "trade_forgetpassword_submit")).performClick();
        // A correct client id and HKID are needed to reach the confirm screen rather than an
        // error.
        Activity confirm = Host.settle(forget);
        assertEquals("Trade_ResetPasswordConfirmActivity", confirm.getClass().getSimpleName());
        // the one-time password the stand-in "sent" by SMS
        ((TextView) confirm.findViewById(Host.id(confirm, "p4_reset_password_confirm_activity_code_input_0256")))
                .setText(stubs.Servers.trading().resetOtp("C10001"));
        confirm.findViewById(Host.id(confirm, "search_key_star")).performClick();
        Host.settle(confirm);
        // Host.texts gathers every text under the dialog's decor view, and it doubles as the
        // assertion message when the check fails.
        String shown = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("密碼已重設"));
        assertNotEquals("pass01", stubs.Servers.trading().password("C10001"));
        Host.answerDialog();
        // Only after the dialog is answered and the looper settled does the flow reach the login.
        assertEquals("Trade_LoginActivity", Host.settle(confirm).getClass().getSimpleName());
    }
}
