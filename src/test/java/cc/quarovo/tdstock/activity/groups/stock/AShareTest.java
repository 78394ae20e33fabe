package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.chart.StkChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AShareTest {

    /** The quote page's Shanghai panel opens the A-share quote, polled from the snapshot of the data set's 600000. */
    @Test
    public void shanghaiPanelOpensTheAShareQuote() throws Exception {
        Activity ashare = StockScreens.click(StockScreens.signIn(), "adv_layout");
        assertEquals(AShareCurrentStockInfoActivity.class, ashare.getClass());
        assertEquals("浦發銀行", ((TextView) ashare.findViewById(Host.id(ashare, "stock_name"))).getText().toString());
        assertEquals("8.97", ((TextView) ashare.findViewById(Host.id(ashare, "stock_open"))).getText().toString());
        // open, previous close, high and low, and volume and turnover read apart: each value stands clear of the next
        String[] values = {"stock_open", "stock_prev_close", "stock_high", "stock_low", "stock_volume", "stock_turnover"};
        for (int i = 0; i < values.length; i += 2) {
            assertTrue(values[i], StockScreens.apart(ashare, ashare.getWindow().getDecorView(), values[i], values[i + 1]));
        }
        // the chart opener shows across the page and opens the stock's chart
        View opener = ashare.findViewById(Host.id(ashare, "stock_chart_switch"));
        assertTrue(opener.isShown() && opener.getWidth() > 100);
        opener.performClick();
        assertEquals(StkChartActivity.class, Host.settle(StockScreens.main).getClass());
    }
}
