/*
 * Drives the trading login for two accounts that need a second step, through the screens' own
 * fields and buttons. Each test takes the screen that TradeIpoTest.tradingMenu settles on, fills
 * it and clicks. Host.settle then follows any activity that was started, and the test checks which
 * activity is showing by its simple class name. A correct OTP, or a device number with its code,
 * leads to the trading menu, while a wrong OTP leaves the OTP screen in place with a dialog.
 */
package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** Trading login of accounts with a second factor (accounts.csv: C10002 token OTP, C10004 device registration). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeTwoFactorTest {

    @Test
    public void otpAfterThePasswordOpensTheTradingMenu() throws Exception {
        // C10002 with its password does not reach the menu directly: the login stops on the OTP
        // screen, which must be confirmed before its field is typed into.
        Activity otp = TradeIpoTest.tradingMenu("C10002", "pass02");
        assertEquals("Trade_2faOTPActivity", otp.getClass().getSimpleName());
        ((TextView) otp.findViewById(Host.id(otp, "p4_2fa_otpactivity_password_edit_text_03f9"))).setText("123456");
        otp.findViewById(Host.id(otp, "p4_2fa_otpactivity_id_04b5")).performClick();
        Activity menu = Host.settle(otp);
        assertEquals("Trade_tradingOptionActivity", menu.getClass().getSimpleName());
        // The menu's title carries the account number, so a menu reached for any other account
        // fails here.
        assertEquals("C10002", ((TextView) menu.findViewById(Host.id(menu, "title"))).getText().toString());
    }

    @Test
    public void registeredDeviceOpensTheTradingMenu() throws Exception {
        Activity registration = TradeIpoTest.tradingMenu("C10004", "pass04");
        assertEquals("Trade_DeviceRegistrationActivity", registration.getClass().getSimpleName());
        // The prompt is compared word for word, so any change to the screen's message string
        // breaks this test.
        assertEquals("請輸入裝置登記編號及啟動碼。",
                ((TextView) registration.findViewById(Host.id(registration, "trade_device_registration_message"))).getText().toString());
        ((TextView) registration.findViewById(Host.id(registration, "trade_device_registration_id"))).setText("DEV0042");
        ((TextView) registration.findViewById(Host.id(registration, "trade_device_registration_code"))).setText("k7q9zx");
        registration.findViewById(Host.id(registration, "trade_device_send")).performClick();
        Activity menu = Host.settle(registration);
        assertEquals("Trade_tradingOptionActivity", menu.getClass().getSimpleName());
    }

    @Test
    public void wrongOtpIsRefusedWithTheBrokersMessage() throws Exception {
        Activity otp = TradeIpoTest.tradingMenu("C10002", "pass02");
        ((TextView) otp.findViewById(Host.id(otp, "p4_2fa_otpactivity_password_edit_text_03f9"))).setText("000000");
        otp.findViewById(Host.id(otp, "p4_2fa_otpactivity_id_04b5")).performClick();
        // Settling returns the same OTP activity because no new activity was started; the refusal
        // shows only as a dialog, read from Robolectric's record of the latest dialog.
        assertEquals("Trade_2faOTPActivity", Host.settle(otp).getClass().getSimpleName());
        String shown = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog's whole text is passed as the assertion message, so a failure prints what was
        // actually shown.
        assertTrue(shown, shown.contains("第二密碼不正確"));
    }
}
