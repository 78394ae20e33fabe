package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** Trading login of an account with a second factor (accounts.csv: C10002, token OTP 123456). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeTwoFactorTest {

    @Test
    public void otpAfterThePasswordOpensTheTradingMenu() throws Exception {
        Activity otp = TradeIpoTest.tradingMenu("C10002", "pass02");
        assertEquals("Trade_2faOTPActivity", otp.getClass().getSimpleName());
        ((TextView) otp.findViewById(Host.id(otp, "p4_2fa_otpactivity_password_edit_text_03f9"))).setText("123456");
        otp.findViewById(Host.id(otp, "p4_2fa_otpactivity_id_04b5")).performClick();
        Activity menu = Host.settle(otp);
        assertEquals("Trade_tradingOptionActivity", menu.getClass().getSimpleName());
        assertEquals("C10002", ((TextView) menu.findViewById(Host.id(menu, "title"))).getText().toString());
    }
}
