package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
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

/** The trading password of an order, its change and its cancelling given by the fingerprint instead of typed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeFingerprintTest {

    @Test
    public void orderItsChangeAndItsCancellingConfirmedWithTheFingerprintShowInTheOrderBook() throws Exception {
        // a phone with a fingerprint sensor and its key store; C10001 may use the fingerprint and confirms orders with the password
        AndroidKeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        Activity login = TradingTest.openTradingLogin();
        stubs.Servers.trading().setFingerprint("C10001", true);
        stubs.Servers.trading().setOrderPassword("C10001", true);
        try {
            orderAndChangeConfirmedWithTheFingerprint(login);
        } finally {
            stubs.Servers.trading().setFingerprint("C10001", false);
            stubs.Servers.trading().setOrderPassword("C10001", false);
        }
    }

    static void orderAndChangeConfirmedWithTheFingerprint(Activity login) throws Exception {
        // after the password login the app offers fingerprint use: yes, and the finger stores the password
        ((TextView) login.findViewById(Host.id(login, "txtUserid"))).setText("C10001");
        ((TextView) login.findViewById(Host.id(login, "txtPasswd"))).setText("pass01");
        login.findViewById(Host.id(login, "btnLogin")).performClick();
        Host.settle(login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(login);
        p_2.touch();
        Activity menu = Host.settle(login);

        // an order on the keypad, its password given by the finger
        Activity input = TradeOrderTest.pickRow(menu, 0);
        TradeOrderTest.click(input, input.getWindow().getDecorView(), "num7", "num0", "num0", "btnOK");
        Trade_OrderKeypadProfessionalActivity keypad = (Trade_OrderKeypadProfessionalActivity) Host.settle(input);
        TradeOrderTest.click(keypad, keypad.rootView, "numBox", "key_1", "key_0", "key_0", "buyButton");
        Host.settle(keypad);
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
}
