package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** The classic order keypad, chosen in the trading settings instead of the professional one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeClassicKeypadTest {

    /**
     * Switches the order page to the classic keypad in the trading settings, keys a buy of 00700 on it with the
     * quantity keys, and answers the order's confirmation (C10001 confirms orders without the trading password).
     */
    static Activity buy(String... quantityKeys) throws Exception {
        Activity settings = TradeIpoTest.openRow(TradeOrderTest.tradingMenu(), 6);
        TradeSettingsTest.openSetting(settings, 9);
        settings.onBackPressed();
        Activity input = TradeOrderTest.pickRow(Host.settle(settings), 0);
        TradeOrderTest.click(input, input.getWindow().getDecorView(), "num7", "num0", "num0", "btnOK");
        Trade_OrderKeypadActivity keypad = (Trade_OrderKeypadActivity) Host.settle(input);
        // the last price shows the quote's price (the change has a label of its own)
        assertEquals(keypad.stockViewInfo.formatPrice(), ((TextView) keypad.contentView.findViewById(Host.id(keypad, "stock_last_price"))).getText().toString());
        TradeOrderTest.click(keypad, keypad.contentView, "numBox");
        TradeOrderTest.click(keypad, keypad.contentView, quantityKeys);
        TradeOrderTest.click(keypad, keypad.contentView, "btn_submit");
        Host.settle(keypad);
        TradeIpoTest.press(keypad, "btnOk");
        return Host.settle(keypad);
    }

    @Test
    public void buyOrderPlacedOnTheClassicKeypadShowsInTheOrderBook() throws Exception {
        ActivityGroup book = (ActivityGroup) buy("key_1", "key_0", "key_0");
        String row = Host.texts(TradeOrderTest.newest(book));
        assertTrue(row, row.contains("00700") && row.contains("100") && row.contains("等待成交"));

        // the order is cancelled again, so no open order stays for the other tests
        Activity detail = TradeOrderTest.openNewest(book);
        TradeOrderTest.click(detail, detail.getWindow().getDecorView(), "cancel_combo_order_btn");
        ShadowDialog.getLatestDialog().findViewById(Host.id(detail, "btnOk")).performClick();
        Host.settle(detail);
        Host.answerDialog();
    }

    @Test
    public void anOrderBeyondTheBuyingPowerIsRefusedOnTheKeypad() throws Exception {
        // 2 and the 000 key make 2,000 shares, over C10001's HK$500,000 at any price near 00700's
        Activity after = buy("key_2", "key_10");
        assertEquals(2000, Integer.parseInt(((Trade_OrderKeypadActivity) after).orderRequest.quantity));
        // the keypad's stock title reads on its ground
        android.widget.Button title = after.findViewById(Host.id(after, "btn_quote"));
        assertTrue(title.getText() + "", title.getText().toString().contains("00700")
                && Host.readable(title.getCurrentTextColor(), ((android.graphics.drawable.BitmapDrawable) title.getBackground()).getBitmap().getPixel(1, 1)));
        String shown = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("購買力不足"));
    }
}
