package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.chart.StkChartActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;

import chartdata.BarData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The full-screen stock chart (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StockChartTest {
    private RealtimeStockActivity main;

    /** The tests of a class share one process; the app's store of the current stock is static (one map, four names). */
    @Before
    public void newProcessState() {
        ITDLApplication.stockInfo = ITDLApplication.sharedValues = ITDLApplication.globalValues = ITDLApplication.stockExtras = new java.util.HashMap();
    }

    private Activity screen() {
        return ((ActivityGroup) main.getLocalActivityManager().getActivity(RealtimeStockActivity.tabHost.getCurrentTabTag()))
                .getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void chartModeSetInSettingsOpensTheStockChartWithItsDailyBars() throws Exception {
        main = (RealtimeStockActivity) Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        Host.settle(main);
        ((MoreActivity) screen()).actionButton.performClick();
        Host.settle(main);
        Activity settings = screen();
        settings.findViewById(Host.id(settings, "rbPrimaryQuotesOn")).performClick();
        Host.settle(main);
        RealtimeStockActivity.tabHost.setCurrentTab(0);
        Host.settle(main);
        View quote = screen().findViewById(Host.id(screen(), "stock_level1_panel"));
        quote.findViewById(Host.id(screen(), "stock_chart_switch")).performClick();

        StkChartActivity chart = (StkChartActivity) Host.settle(main);
        assertEquals("長和", ((TextView) chart.findViewById(Host.id(chart, "stockNameText"))).getText().toString());
        assertTrue(chart.dataList.size() > 100);
        chart.findViewById(Host.id(chart, "oneMonthButton")).performClick();
        Host.settle(chart);
        int days = chart.dataList.size();
        assertTrue("" + days, days >= 19 && days <= 24);
        BarData today = (BarData) chart.dataList.get(days - 1);
        assertEquals(Double.parseDouble(((TextView) quote.findViewById(Host.id(chart, "stock_high"))).getText().toString()), today.high, 1e-6);
        assertEquals(Double.parseDouble(((TextView) quote.findViewById(Host.id(chart, "stock_low"))).getText().toString()), today.low, 1e-6);
    }
}
