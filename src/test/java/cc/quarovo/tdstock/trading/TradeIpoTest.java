package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** e-IPO from the trading menu: the open IPOs of the stand-in, an application, its cancellation. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeIpoTest {

    /** Signs in to trading as the account and returns the trading menu. */
    static Activity tradingMenu(String account, String password) throws Exception {
        Activity login = TradingTest.openTradingLogin();
        ((TextView) login.findViewById(Host.id(login, "txtUserid"))).setText(account);
        ((TextView) login.findViewById(Host.id(login, "txtPasswd"))).setText(password);
        login.findViewById(Host.id(login, "btnLogin")).performClick();
        return Host.settle(login);
    }

    /** Taps the menu row at the position. */
    static Activity openRow(Activity menu, int row) throws Exception {
        ListView list = (ListView) menu.findViewById(Host.id(menu, "trade_sectionlist"));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return Host.settle(menu);
    }

    /** Clicks the view of the id on the dialog showing last. */
    static void press(Activity activity, String id) {
        ShadowDialog.getLatestDialog().findViewById(Host.id(activity, id)).performClick();
    }

    @Test
    public void eipoListsTheOpenIpos() throws Exception {
        Activity eipo = openRow(tradingMenu("C10001", "pass01"), 5);
        assertEquals("Trade_EIPOActivity", eipo.getClass().getSimpleName());
        ListView list = (ListView) eipo.findViewById(Host.id(eipo, "tab1_listview"));
        String rows = Host.texts(list);
        assertTrue(rows, rows.contains("02555") && rows.contains("新能源科技") && rows.contains("醫療創新集團"));
        // the second row's name reads on its ground (4.5:1)
        View second = list.getAdapter().getView(1, null, list);
        int text = ((TextView) second.findViewById(Host.id(eipo, "name"))).getCurrentTextColor();
        assertTrue(Host.readable(text, ((android.graphics.drawable.BitmapDrawable) second.getBackground()).getBitmap().getPixel(1, 1)));
    }

    /** Applies for the second open IPO with its first quantity; returns the records tab that follows. */
    static Activity apply() throws Exception {
        return apply(false);
    }

    /** As apply(), with the second quantity picked on the quantity wheel (dragged up one row) when asked. */
    static Activity apply(boolean secondQuantity) throws Exception {
        Activity eipo = openRow(tradingMenu("C10001", "pass01"), 5);
        ListView list = (ListView) eipo.findViewById(Host.id(eipo, "tab1_listview"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = Host.settle(eipo);
        assertEquals("Trade_NewIPODetailActivity", detail.getClass().getSimpleName());
        // the offer price range shows, at a size that can be read
        TextView range = detail.findViewById(Host.id(detail, "ipo_detail_range"));
        assertTrue(range.getText().toString(), range.getTextSize() > 0 && range.getText().toString().contains(" - "));
        if (secondQuantity) {
            detail.findViewById(Host.id(detail, "ipo_detail_wheel_picker")).performClick();
            Host.settle(detail);
            View wheel = ShadowDialog.getLatestDialog().findViewById(Host.id(detail, "wheel"));
            // the wheel's row shows the quantity and amount that the quantity row shows
            cc.quarovo.tdstock.trading.widget.WheelView picker = (cc.quarovo.tdstock.trading.widget.WheelView) wheel;
            String row0 = Host.texts(picker.viewAdapter.getView(picker.currentItem, null, new android.widget.LinearLayout(detail)));
            assertEquals(Host.texts(detail.findViewById(Host.id(detail, "ipo_detail_qty")))
                    + Host.texts(detail.findViewById(Host.id(detail, "ipo_detail_amount"))), row0);
            int row = ((cc.quarovo.tdstock.trading.widget.WheelView) wheel).getItemHeight();
            long t = SystemClock.uptimeMillis();
            // a slow drag of one row (no fling: the wheel settles at once, without a timed scroll)
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 2 * row, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 0, row, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 0, row, 0));
            Host.settle(detail);
            press(detail, "btnPickerOk");
            assertEquals("400", ((TextView) detail.findViewById(Host.id(detail, "ipo_detail_qty"))).getText().toString());
        }
        detail.findViewById(Host.id(detail, "header_right_button")).performClick();
        press(detail, "btnOk");
        Host.settle(detail);
        press(detail, "btnOk");
        Host.settle(detail);
        Host.answerDialog();
        return Host.settle(detail);
    }

    @Test
    public void appliedIpoIsListedInTheRecords() throws Exception {
        Activity records = apply();
        ListView list = (ListView) records.findViewById(Host.id(records, "tab1_listview"));
        String rows = Host.texts(list);
        assertTrue(rows, rows.contains("02566") && rows.contains("200"));
        // the red amount reads on the ground of every second row too (4.5:1)
        int amount = ((TextView) list.getChildAt(0).findViewById(Host.id(records, "stockName"))).getCurrentTextColor();
        int ground = ((android.graphics.drawable.BitmapDrawable) records.getDrawable(((trading.ui.EipoDetailAdapter) list.getAdapter()).backgroundResIds[1])).getBitmap().getPixel(1, 1);
        assertTrue(Host.readable(amount, ground));
    }

    /** The application is made with the second quantity, picked on the wheel; cancelled, it leaves no application. */
    @Test
    public void cancelledApplicationLeavesTheRecords() throws Exception {
        Activity records = apply(true);
        ListView list = (ListView) records.findViewById(Host.id(records, "tab1_listview"));
        assertTrue(Host.texts(list), Host.texts(list).contains("02566") && Host.texts(list).contains("400"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity order = Host.settle(records);
        assertEquals("Trade_IPOOrderDetailActivity", order.getClass().getSimpleName());
        // its back button says 返回 and goes back to the records, and the record opens again
        View back = order.findViewById(Host.id(order, "p4_ipoorder_detail_activity_id_04ff"));
        assertEquals("返回\n", Host.texts((View) back.getParent()));
        back.performClick();
        records = Host.settle(order);
        assertEquals("Trade_EIPOActivity", records.getClass().getSimpleName());
        list = (ListView) records.findViewById(Host.id(records, "tab1_listview"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        order = Host.settle(records);
        View bar = order.findViewById(Host.id(order, "p4_ipoorder_detail_activity_bottomview_05b8"));
        ((ViewGroup) bar).getChildAt(0).performClick();
        press(order, "btnOk");
        Host.settle(order);
        Host.answerDialog();
        records = Host.settle(order);
        assertEquals(0, ((ListView) records.findViewById(Host.id(records, "tab1_listview"))).getAdapter().getCount());
    }
}
