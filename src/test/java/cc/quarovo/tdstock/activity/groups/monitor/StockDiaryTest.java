package cc.quarovo.tdstock.activity.groups.monitor;

import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.monitorTab;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.quotePage;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.screen;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.MonitorGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The stock diary: an entry written for a watched stock is listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StockDiaryTest {

    @Test
    public void aDiaryEntryWrittenForAWatchedStockIsListedWithItsProfit() throws Exception {
        Activity main = Host.signIn("demo01", "pass01");
        Activity quote = quotePage(main);
        quote.findViewById(Host.id(quote, "btnTradingRefresh")).performClick();
        Host.settle(main);
        monitorTab(main).findViewById(Host.id(main, "bookmark_icon")).performClick();
        Host.settle(main);
        screen(MonitorGroup.instance).findViewById(Host.id(main, "diaryeditbtn")).performClick();
        Host.settle(main);
        Activity edit = screen(MonitorGroup.instance);
        ((TextView) edit.findViewById(Host.id(main, "ofsharetext"))).setText("500");
        ((TextView) edit.findViewById(Host.id(main, "pricetext"))).setText("41.5");
        ((TextView) edit.findViewById(Host.id(main, "memotext"))).setText("first lot");
        edit.findViewById(Host.id(main, "backbtn")).performClick();
        Host.settle(main);
        String entries = Host.texts(screen(MonitorGroup.instance).findViewById(Host.id(main, "diarylist")));
        // 500 shares at 41.5, below all of 00001's prices in stubs/data (41.93 to 42.57): a profit.
        assertTrue(entries, entries.contains("500@ $ 41.5\n+$") && entries.contains("\nfirst lot\n"));
    }
}
