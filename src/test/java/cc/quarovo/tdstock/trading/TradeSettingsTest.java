/*
 * Exercises the trading settings screens under Robolectric with a paused looper. openSetting
 * clicks settings-list rows by IntPair kind and settles. settings signs in through
 * TradeIpoTest.tradingMenu, submits the one-time password and opens menu row 6. Each test fills a
 * screen, submits it, settles, and reads the latest dialog's text. Some tests also check the
 * trading server's stored password or the SessionManager shared preferences.
 * secondaryPasswordIsSet skips the list and launches its screen by intent.
 */
package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import trading.ui.IntPair;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** Trading settings from the trading menu: the login password change, and setting a secondary password. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeSettingsTest {

    /** Opens the settings row whose kind is the given one (IntPair.second). */
    static Activity openSetting(Activity settings, int kind) throws Exception {
        ListView list = (ListView) settings.findViewById(Host.id(settings, "p4_setting_activity_menu_list_0580"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // There is no break, so every row of the kind is clicked. If none matches, nothing is
            // clicked and the settings activity is simply settled.
            if (((IntPair) list.getAdapter().getItem(i)).second == kind) {
                // getView is given no recycled view, so a fresh row is built for the click, and
                // the position is passed again as the row id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // The click only queues the next activity. Settling the paused looper is what lets the
        // callers see it, as their class-name checks show.
        return Host.settle(settings);
    }

    /** Signs in to trading with the account's one-time password (accounts.csv) and opens the settings. */
    static Activity settings(String account, String password, String oneTimePassword) throws Exception {
        Activity otp = TradeIpoTest.tradingMenu(account, password);
        ((TextView) otp.findViewById(Host.id(otp, "p4_2fa_otpactivity_password_edit_text_03f9"))).setText(oneTimePassword);
        otp.findViewById(Host.id(otp, "p4_2fa_otpactivity_id_04b5")).performClick();
        // Row 6 of the trading menu is the one that leads to the settings list that openSetting
        // reads.
        return TradeIpoTest.openRow(Host.settle(otp), 6);
    }

    @Test
    public void loginPasswordIsChanged() throws Exception {
        Activity settings = settings("C10003", "pass03", "888888");
        // Kind 1 maps to the login password change screen.
        Activity change = openSetting(settings, 1);
        assertEquals("Trade_ChgPasswordActivity", change.getClass().getSimpleName());
        ((TextView) change.findViewById(Host.id(change, "trade_changepassword_old"))).setText("pass03");
        ((TextView) change.findViewById(Host.id(change, "trade_changepassword_new"))).setText("newpw333");
        ((TextView) change.findViewById(Host.id(change, "trade_changepassword_confirm"))).setText("newpw333");
        change.findViewById(Host.id(change, "trade_changepassword_submit")).performClick();
        Host.settle(change);
        String shown = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("密碼已更改"));
        // The trading server now stores the new password, not pass03.
        assertEquals("newpw333", stubs.Servers.trading().password("C10003"));
    }

    /** An account without a secondary password (C10001) sets one on the screen's set mode, after the trading login. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void secondaryPasswordIsSet() throws Exception {
        Activity menu = TradeIpoTest.tradingMenu("C10001", "pass01");
        // Started straight from the menu by intent, so no one-time password step or settings list
        // is used.
        Activity set = Host.launch(new Intent(menu, Trade_ChgSecondaryPasswordActivity.class));
        // The title shows the set mode for an account that has no secondary password yet.
        assertEquals("設定落盤密碼", ((TextView) set.findViewById(Host.id(set, "change_secondary_title_lab"))).getText().toString());
        ((TextView) set.findViewById(Host.id(set, "trade_changesecondarypassword_new"))).setText("246810");
        ((TextView) set.findViewById(Host.id(set, "trade_changesecondarypassword_confirm"))).setText("246810");
        set.findViewById(Host.id(set, "trade_changesecondarypassword_submit")).performClick();
        Host.settle(set);
        String shown = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("第二密碼已設定"));
    }

    @Test
    public void orderPasswordConfirmationIsSwitchedOn() throws Exception {
        // Kind 3 maps to the order password on/off screen.
        Activity onOff = openSetting(settings("C10002", "pass02", "123456"), 3);
        assertEquals("Trade_PasswordOnOffActivity", onOff.getClass().getSimpleName());
        // Toggling the switch on needs the login password pass02 to confirm it.
        onOff.findViewById(Host.id(onOff, "p4_password_on_off_activity_pwd_switch_0553")).performClick();
        ((TextView) onOff.findViewById(Host.id(onOff, "p4_password_on_off_activity_password_input_0574"))).setText("pass02");
        onOff.findViewById(Host.id(onOff, "p4_password_on_off_activity_id_0573")).performClick();
        Host.settle(onOff);
        String shown = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("交易密碼已啟用"));
        // Success is also recorded as the pwdSettingYesNo preference.
        assertTrue(app.trade.SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", false));
    }

    @Test
    public void newPasswordsThatDifferAreNotSent() throws Exception {
        Activity change = openSetting(settings("C10002", "pass02", "123456"), 1);
        ((TextView) change.findViewById(Host.id(change, "trade_changepassword_old"))).setText("pass02");
        ((TextView) change.findViewById(Host.id(change, "trade_changepassword_new"))).setText("newpw333");
        ((TextView) change.findViewById(Host.id(change, "trade_changepassword_confirm"))).setText("newpw334");
        change.findViewById(Host.id(change, "trade_changepassword_submit")).performClick();
        Host.settle(change);
        String shown = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("新密碼與確認密碼不相符"));
        // The mismatch is caught before sending, so the server still holds pass02.
        assertEquals("pass02", stubs.Servers.trading().password("C10002"));
    }

    @Test
    public void orderPriceStartsAtTheAskOnceChosen() throws Exception {
        // Kind 5 maps to the bid/ask setting screen.
        Activity bidAsk = openSetting(settings("C10002", "pass02", "123456"), 5);
        assertEquals("Trade_BidAskSettingActivity", bidAsk.getClass().getSimpleName());
        bidAsk.findViewById(Host.id(bidAsk, "p4_bid_ask_setting_activity_id_004e")).performClick();
        TradeIpoTest.press(bidAsk, "btnOk");
        // Choosing the ask and pressing OK stores tradeBidAskSettingPref as true.
        assertTrue(app.trade.SessionManager.sharedPrefs.getBoolean("tradeBidAskSettingPref", false));
        // the page's back button says 返回 and goes back to the settings
        android.view.View back = bidAsk.findViewById(Host.id(bidAsk, "p4_bid_ask_setting_activity_id_00cb"));
        // The parent holds the back button's one text, 返回, which Host.texts ends with a newline.
        assertEquals("返回\n", Host.texts((android.view.View) back.getParent()));
        back.performClick();
        // Back returns to the settings list rather than to the trading menu.
        assertEquals("Trade_SettingActivity", Host.settle(bidAsk).getClass().getSimpleName());
    }
}
