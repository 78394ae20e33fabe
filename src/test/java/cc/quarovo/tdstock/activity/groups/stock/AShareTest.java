package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.mango.android.chartview.StkTimeView;
import cc.quarovo.tdstock.activity.chart.StkChartActivity;
import chartdata.CandleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AShareTest {

    /** The quote page's Shanghai panel opens the A-share quote, polled from the snapshot of the data set's 600000. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void shanghaiPanelOpensTheAShareQuote() throws Exception {
        Activity ashare = StockScreens.click(StockScreens.signIn(), "adv_layout");
        assertEquals(AShareCurrentStockInfoActivity.class, ashare.getClass());
        // the first visit polls 600000, so no "找不到此股號!" (code not found) alert shows over the page
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && Host.texts(shown.getWindow().getDecorView()).contains("找不到此股號"));
        }
        // the guide's text reads light on the dark dialog; with 不再提示 ticked its 關閉 closes it, and the next visit shows none
        Dialog guide = guide(ashare);
        View close = guide.findViewById(Host.id(ashare, "ashare_guide_close_button"));
        TextView guideText = (TextView) ((ViewGroup) close.getParent()).getChildAt(0);
        assertTrue(Color.luminance(guideText.getCurrentTextColor()) > 0.5f);
        ((CheckBox) guide.findViewById(Host.id(ashare, "checkbox_nomoreremind"))).setChecked(true);
        close.performClick();
        assertFalse(guide.isShowing());
        ashare.onBackPressed();
        Host.settle(StockScreens.main);
        ashare = StockScreens.click(StockScreens.screen(), "adv_layout");
        assertNull(guide(ashare));
        // the last price, its change and percent show in portrait
        for (String value : new String[] {"stock_last_price", "stock_net_change", "stock_net_percent"}) {
            TextView shown = ashare.findViewById(Host.id(ashare, value));
            assertTrue(value, shown.isShown() && shown.length() > 0);
        }
        assertEquals("浦發銀行", ((TextView) ashare.findViewById(Host.id(ashare, "stock_name"))).getText().toString());
        // a rise (green), a fall (red) and the row's first text (last price, index price) read on the ground of the price row and of the index rows
        for (String change : new String[] {"stock_net_change", "ashare_shanghai_change"}) {
            ViewGroup row = (ViewGroup) ashare.findViewById(Host.id(ashare, change)).getParent();
            int ground = row.getBackground() instanceof ColorDrawable ? ((ColorDrawable) row.getBackground()).getColor() : Color.WHITE;
            for (int color : new int[] {Color.GREEN, Color.RED, ((TextView) row.getChildAt(0)).getCurrentTextColor()}) {
                assertTrue(change, Host.readable(color, ground));
            }
        }
        assertEquals("8.97", ((TextView) ashare.findViewById(Host.id(ashare, "stock_open"))).getText().toString());
        // open, previous close, high and low, and volume and turnover read apart: each value stands clear of the next
        String[] values = {"stock_open", "stock_prev_close", "stock_high", "stock_low", "stock_volume", "stock_turnover"};
        for (int i = 0; i < values.length; i += 2) {
            assertTrue(values[i], StockScreens.apart(ashare, ashare.getWindow().getDecorView(), values[i], values[i + 1]));
        }
        // the small chart under 圖表 draws the day's line, for 600000 and for 601318 typed in (its last point the price shown)
        StkTimeView chart = ((AShareCurrentStockInfoActivity) ashare).stkTimeView;
        assertTrue(chart.points != null && chart.points.size() > 0);
        StockScreens.enter(ashare, "601318");
        assertEquals(50.21, ((CandleData) chart.points.get(chart.points.size() - 1)).close, 0.001);
        // the page's 搜尋 shows its word; a touch on it opens its keypad, which offers the code searched there among its own recent codes; the Hong Kong quote keypad, where a Shanghai code does nothing, doesn't offer it
        TextView search = ashare.findViewById(Host.id(ashare, "stock_search_button"));
        assertEquals("搜尋", search.getText().toString());
        Host.touch(search);
        Host.settle(StockScreens.main);
        assertTrue(((AShareCurrentStockInfoActivity) ashare).tabButton1.isShown());
        assertEquals("601318", ((AShareCurrentStockInfoActivity) ashare).tabButton1.getText().toString());
        assertFalse(((cc.quarovo.tdstock.ITDLApplication) ashare.getApplication()).recentStockCodes.contains("601318"));
        // the chart opener shows across the page and opens the stock's chart
        View opener = ashare.findViewById(Host.id(ashare, "stock_chart_switch"));
        assertTrue(opener.isShown() && opener.getWidth() > 100);
        opener.performClick();
        assertEquals(StkChartActivity.class, Host.settle(StockScreens.main).getClass());
    }

    /** The A-share guide dialog on show, if any. */
    private static Dialog guide(Activity ashare) {
        Dialog guide = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(Host.id(ashare, "ashare_guide_close_button")) != null) {
                guide = shown;
            }
        }
        return guide;
    }
}
