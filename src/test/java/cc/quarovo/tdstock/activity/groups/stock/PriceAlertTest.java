/*
 * Sets an upper-limit price alert on a stock's chart screen, follows it to the alert list, then
 * deletes it there and checks that the list is empty. The test first calls
 * StockScreens.newProcess, so static state from earlier tests does not carry into it.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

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
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
    }

    @Test
    public void upperLimitSetOnTheChartShowsInTheAlertListUntilDeleted() throws Exception {
        // chartWithUpperLimit is given the keys 5, 0 and 確定; clicking addAlert then returns the
        // screen that holds the alert list.
        Activity list = StockScreens.click(StockScreens.chartWithUpperLimit("5", "0", "確定"), "addAlert");
        ListView rows = list.findViewById(Host.id(list, "alert_list"));
        assertEquals(1, rows.getCount());
        String row = Host.texts(rows.getChildAt(0));
        // The one row must carry the code 00001, the name 長和 and the limit as 50.00, the two keyed
        // digits shown with two decimals.
        assertTrue(row, row.contains("00001") && row.contains("長和") && row.contains("50.00"));
        rows.getChildAt(0).findViewById(Host.id(list, "new_stock_change_icon")).performClick();
        // The latest dialog is the one the row's delete icon opened; dialogBt2 confirms it, and
        // the settle lets the removal reach the list before its count is read.
        ShadowDialog.getLatestDialog().findViewById(Host.id(list, "dialogBt2")).performClick();
        Host.settle(StockScreens.main);
        assertEquals(0, rows.getCount());
    }
}
