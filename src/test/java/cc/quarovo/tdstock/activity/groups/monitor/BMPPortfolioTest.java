package cc.quarovo.tdstock.activity.groups.monitor;

import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.monitorTab;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;
import stubs.Servers;

/** The delayed (BMP) watch list of a paid plan: a stock added from its BMP quote page shows with the data server's prices. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BMPPortfolioTest {

    @Test
    public void aStockAddedFromItsDelayedQuoteShowsInTheDelayedWatchList() throws Exception {
        Host.start();
        Servers.data().setPaidPlan("demo01", true);
        Activity main = Host.signIn("demo01", "pass01");
        BMPCurrentStockInfoActivity quote = (BMPCurrentStockInfoActivity) screen(StockGroup.instance);
        // the first start opens the keypad (no stock code stored): its confirm key (id 10) closes it
        quote.keypadView.containerLayout.findViewById(10).performClick();
        Host.settle(main);
        quote.findViewById(Host.id(quote, "linkmore")).performClick();
        Host.settle(main);
        Activity list = monitorTab(main);
        assertEquals("BMPPortfolioActivity", list.getClass().getSimpleName());
        String[] row = Host.texts(list.findViewById(Host.id(main, "monitor_touchList"))).split("\n");
        // 00001 of stubs/data, 長和: its price moves with the session's time between the day's low
        // 41.93 and high 42.57.
        assertEquals(String.join("|", row), "00001|長和", row[0] + "|" + row[1]);
        double price = Double.parseDouble(row[2]);
        assertTrue(String.join("|", row), price >= 41.93 && price <= 42.57);
    }
}
