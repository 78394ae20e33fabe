package cc.quarovo.tdstock.activity.groups.monitor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.ListView;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import start.Host;

/** The Monitor tab's jobs, from the sign-in, with the stand-ins' data (stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MonitorTest {

    /** The screen a tab's group shows, with the parent the platform gave it (Robolectric's shadow hides it). */
    static Activity screen(ActivityGroup group) {
        Activity screen = group.getLocalActivityManager().getCurrentActivity();
        Shadows.shadowOf(screen).setParent(ReflectionHelpers.getField(screen, "mParent"));
        return screen;
    }

    static Activity monitorTab(Activity main) throws Exception {
        ((RealtimeStockActivity) main).tabHost.setCurrentTab(1);
        Host.settle(main);
        return screen(MonitorGroup.instance);
    }

    @Test
    public void aStockAddedFromItsQuoteShowsInTheWatchListWithLivePrices() throws Exception {
        Activity main = Host.signIn("demo01", "pass01");
        Activity quote = screen(StockGroup.instance);
        quote.findViewById(Host.id(quote, "btnTradingRefresh")).performClick();
        Host.settle(main);
        String rows = Host.texts(monitorTab(main).findViewById(Host.id(main, "portfolio_list")));
        // 00001 of stubs/data: 長和, last 42.01 against 42.50 the day before.
        assertTrue(rows, rows.contains("長和\n42.01\n-0.490\n"));
    }

    @Test
    public void aSectorPickedFromTheSectorListShowsItsStocks() throws Exception {
        Activity main = Host.signIn("demo01", "pass01");
        monitorTab(main).findViewById(Host.id(main, "monitor_add_btn")).performClick();
        Host.settle(main);
        ListView sectors = (ListView) screen(MonitorGroup.instance).findViewById(Host.id(main, "stocksectorlist"));
        assertTrue(Host.texts(sectors).contains("金融"));
        sectors.performItemClick(sectors.getChildAt(1), 1, 1);
        Host.settle(main);
        String rows = Host.texts(screen(MonitorGroup.instance).findViewById(Host.id(main, "portfolio_list")));
        // The first of stubs/data's 金融 sector: 00005 滙豐控股.
        assertTrue(rows, rows.startsWith("00005\n滙豐控股\n"));
    }
}
