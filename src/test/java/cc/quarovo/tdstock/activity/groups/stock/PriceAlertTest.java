package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.ListView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** The stock page's price alert: set on the chart screen, listed, deleted (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PriceAlertTest {
    static RealtimeStockActivity main;

    /** The tests of a class share one process; the app's store of the current stock is static. */
    @Before
    public void newProcessState() {
        ITDLApplication.stockInfo = new java.util.HashMap();
    }

    static Activity screen() {
        return ((ActivityGroup) main.getLocalActivityManager().getActivity(RealtimeStockActivity.tabHost.getCurrentTabTag()))
                .getLocalActivityManager().getCurrentActivity();
    }

    /** Signs in, opens the price alert chart from the quote page and types the upper limit on its keypad. */
    static PriceChartActivity chartWithUpperLimit(String... keys) throws Exception {
        main = (RealtimeStockActivity) Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(0);
        Host.settle(main);
        Activity quote = screen();
        quote.findViewById(Host.id(quote, "favourite_rbtn")).performClick();
        Host.settle(main);
        PriceChartActivity chart = (PriceChartActivity) screen();
        chart.findViewById(Host.id(chart, "upperLimitPanel")).performClick();
        for (String key : keys) {
            key(chart.priceChart.numberButtons, key).performClick();
        }
        Host.settle(main);
        return chart;
    }

    @Test
    public void upperLimitSetOnTheChartShowsInTheAlertListUntilDeleted() throws Exception {
        PriceChartActivity chart = chartWithUpperLimit("5", "0", "確定");
        chart.findViewById(Host.id(chart, "addAlert")).performClick();
        Host.settle(main);

        Activity list = screen();
        ListView rows = list.findViewById(Host.id(list, "alert_list"));
        assertEquals(1, rows.getCount());
        String row = Host.texts(rows.getChildAt(0));
        assertTrue(row, row.contains("00001") && row.contains("長和") && row.contains("50.00"));
        rows.getChildAt(0).findViewById(Host.id(list, "new_stock_change_icon")).performClick();
        ShadowDialog.getLatestDialog().findViewById(Host.id(list, "dialogBt2")).performClick();
        Host.settle(main);
        assertEquals(0, rows.getCount());
    }

    private static android.widget.Button key(android.widget.Button[] keys, String label) {
        for (android.widget.Button key : keys) {
            if (label.equals(key.getText().toString())) {
                return key;
            }
        }
        throw new AssertionError("no key " + label);
    }
}
