package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import androidx.biometric.p_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import start.Host;
import stubs.device.AndroidKeyStoreStandIn;

/** The trading password of an order, its change and its cancelling given by the fingerprint instead of typed, and the fingerprint closed after too many unknown fingers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeFingerprintTest {

    @After
    public void brokerSettingsBack() {
        stubs.Servers.trading().setFingerprint("C10001", false);
        stubs.Servers.trading().setOrderPassword("C10001", false);
    }

    /**
     * On a phone with a fingerprint sensor and its key store, C10001 (who may use the fingerprint and
     * confirms orders with the password) signs in, lets the app keep the password under the finger, and
     * buys 100 00700 on the keypad up to its password page.
     */
    static Trade_OrderKeypadProfessionalActivity buyUpToThePassword() throws Exception {
        Activity login = signIn(DialogInterface.BUTTON_POSITIVE);
        p_2.touch();
        return buyUpToThePassword(Host.settle(login));
    }

    /** Buys 100 00700 from the trading menu on the keypad up to its password page. */
    static Trade_OrderKeypadProfessionalActivity buyUpToThePassword(Activity menu) throws Exception {
        Activity input = TradeOrderTest.pickRow(menu, 0);
        TradeOrderTest.click(input, input.getWindow().getDecorView(), "num7", "num0", "num0", "btnOK");
        Trade_OrderKeypadProfessionalActivity keypad = (Trade_OrderKeypadProfessionalActivity) Host.settle(input);
        TradeOrderTest.click(keypad, keypad.rootView, "numBox", "key_1", "key_0", "key_0", "buyButton");
        Host.settle(keypad);
        return keypad;
    }

    @Test
    public void orderItsChangeAndItsCancellingConfirmedWithTheFingerprintShowInTheOrderBook() throws Exception {
        Trade_OrderKeypadProfessionalActivity keypad = buyUpToThePassword();
        View fingerprint = keypad.rootView.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_id_02c0"));
        assertEquals(View.VISIBLE, fingerprint.getVisibility());
        fingerprint.performClick();
        Host.settle(keypad);
        p_2.touch();
        Host.settle(keypad);
        assertEquals("B 100股", ((TextView) keypad.rootView.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_buy_text_0591"))).getText().toString());

        TradeOrderTest.click(keypad, keypad.getWindow().getDecorView(), "p4_order_keypad_professional_activity_set_view_enabled_06a4");
        ActivityGroup book = (ActivityGroup) TradeOrderTest.pickRow(Host.settle(keypad), 1);
        String row = Host.texts(TradeOrderTest.newest(book));
        assertTrue(row, row.contains("00700") && row.contains("等待成交"));

        // the order changed to 200 shares on the modify keypad, again confirmed by the finger
        Activity detail = TradeOrderTest.openNewest(book);
        TradeOrderTest.click(detail, detail.getWindow().getDecorView(), "cancel_order_btn");
        ShadowDialog.getLatestDialog().findViewById(Host.id(detail, "btnOk")).performClick();
        Trade_ModifyKeypadActivity modify = (Trade_ModifyKeypadActivity) Host.settle(detail);
        TradeOrderTest.click(modify, modify.contentView, "numBox", "key_2", "key_0", "key_0", "btn_modify_keypad_ok");
        Host.settle(modify);
        fingerprint = modify.contentView.findViewById(Host.id(modify, "fingerprint_icon"));
        assertEquals(View.VISIBLE, fingerprint.getVisibility());
        fingerprint.performClick();
        Host.settle(modify);
        p_2.touch();
        book = (ActivityGroup) Host.settle(modify);
        row = Host.texts(TradeOrderTest.newest(book));
        assertTrue(row, row.contains("200") && row.contains("等待成交"));

        // its cancelling, confirmed by the finger too, so no open order stays for the other tests
        detail = TradeOrderTest.openNewest(book);
        TradeOrderTest.click(detail, detail.getWindow().getDecorView(), "cancel_combo_order_btn");
        ShadowDialog.getLatestDialog().findViewById(Host.id(detail, "btnOk")).performClick();
        Host.settle(detail);
        ShadowDialog.getLatestDialog().findViewById(Host.id(detail, "imgbtn_second_password_close")).performClick();
        Host.settle(detail);
        p_2.touch();
        Activity after = Host.settle(detail);
        Host.answerDialog();
        book = (ActivityGroup) Host.settle(after);
        assertTrue(Host.texts(TradeOrderTest.newest(book)), Host.texts(TradeOrderTest.newest(book)).contains("已取消"));
    }

    @Test
    public void threeUnknownFingersCloseTheFingerprintForOrders() throws Exception {
        Trade_OrderKeypadProfessionalActivity keypad = buyUpToThePassword();
        View fingerprint = keypad.rootView.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_id_02c0"));
        fingerprint.performClick();
        Host.settle(keypad);
        // the broker's limit (BioControl) is 3 failed attempts
        for (int i = 0; i < 3; i++) {
            p_2.touchUnknown();
            Host.settle(keypad);
        }
        assertEquals(View.GONE, fingerprint.getVisibility());
        assertFalse(app.auth.BiometricHelper.isKeyOpen("C10001"));
    }

    /** Turns the fingerprint switch of the trading settings over and confirms with the trading password. */
    static Activity switchFingerprint(Activity settings, String password) throws Exception {
        Activity onOff = TradeSettingsTest.openSetting(settings, 4);
        onOff.findViewById(Host.id(onOff, "p4_finger_print_on_off_activity_toggle_button_0554")).performClick();
        ((TextView) onOff.findViewById(Host.id(onOff, "p4_password_on_off_activity_password_input_0574"))).setText(password);
        onOff.findViewById(Host.id(onOff, "p4_password_on_off_activity_id_0573")).performClick();
        return Host.settle(onOff);
    }

    /**
     * On a phone with a fingerprint sensor and its key store, C10001 (who may use the fingerprint and
     * confirms orders with the password) signs in and answers the offer to keep the password under the finger.
     */
    static Activity signIn(int answer) throws Exception {
        AndroidKeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        Activity login = TradingTest.openTradingLogin();
        stubs.Servers.trading().setFingerprint("C10001", true);
        stubs.Servers.trading().setOrderPassword("C10001", true);
        ((TextView) login.findViewById(Host.id(login, "txtUserid"))).setText("C10001");
        ((TextView) login.findViewById(Host.id(login, "txtPasswd"))).setText("pass01");
        login.findViewById(Host.id(login, "btnLogin")).performClick();
        Host.settle(login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        return Host.settle(login);
    }

    @Test
    public void fingerprintSwitchedOnInTheSettingsIsOfferedForOrdersAndSwitchedOff() throws Exception {
        Activity menu = signIn(DialogInterface.BUTTON_NEGATIVE);
        Activity settings = TradeIpoTest.openRow(menu, 6);
        switchFingerprint(settings, "pass01");
        p_2.touch();
        Host.settle(settings);
        assertTrue(app.auth.BiometricHelper.isKeyOpen("C10001"));
        Trade_OrderKeypadProfessionalActivity keypad = buyUpToThePassword(menu);
        assertEquals(View.VISIBLE, keypad.rootView.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_id_02c0")).getVisibility());
        Activity onOff = switchFingerprint(TradeIpoTest.openRow(menu, 6), "pass01");
        assertFalse(app.auth.BiometricHelper.isKeyOpen("C10001"));
        // the page's back button says 返回 and closes it
        View back = onOff.findViewById(Host.id(onOff, "p4_password_on_off_activity_id_044f"));
        assertEquals("返回\n", Host.texts((View) back.getParent()));
        back.performClick();
        assertTrue(onOff.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndLeavesTheFingerprintOff() throws Exception {
        Activity onOff = switchFingerprint(TradeIpoTest.openRow(signIn(DialogInterface.BUTTON_NEGATIVE), 6), "wrong01");
        String shown = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("交易密碼不正確"));
        assertEquals("Trade_FingerPrintOnOffActivity", onOff.getClass().getSimpleName());
        assertFalse(app.auth.BiometricHelper.isKeyOpen("C10001"));
    }
}
