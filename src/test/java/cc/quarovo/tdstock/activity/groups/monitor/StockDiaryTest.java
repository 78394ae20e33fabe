package cc.quarovo.tdstock.activity.groups.monitor;

import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.monitorTab;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.quotePage;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.screen;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.MonitorGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** The stock diary: an entry written for a watched stock is listed, and leaves the list when deleted. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StockDiaryTest {

    @Test
    public void aDiaryEntryWrittenForAWatchedStockIsListedWithItsProfit() throws Exception {
        Activity main = signIn();
        String entries = Host.texts(writeEntry(main).findViewById(Host.id(main, "diarylist")));
        // 500 shares at 41.5, below all of 00001's prices in stubs/data (41.93 to 42.57): a profit.
        assertTrue(entries, entries.contains("500@ $ 41.5\n+$") && entries.contains("\nfirst lot\n"));
    }

    @Test
    public void aDeletedDiaryEntryLeavesTheOpenList() throws Exception {
        Activity main = signIn();
        ListView list = (ListView) writeEntry(main).findViewById(Host.id(main, "diarylist"));
        int row = 0;
        while (!Host.texts(list.getChildAt(row)).contains("\nfirst lot\n")) {
            row++;
        }
        // the row's delete button, then the confirmation's second button (確定)
        list.getChildAt(row).findViewById(Host.id(main, "diary_entry_edit_button")).performClick();
        ShadowDialog.getLatestDialog().findViewById(Host.id(main, "dialogBt2")).performClick();
        Host.settle(main);
        String entries = Host.texts(screen(MonitorGroup.instance).findViewById(Host.id(main, "diarylist")));
        assertFalse(entries, entries.contains("first lot"));
    }

    /** As in a new process (the tests of this class share one): the tab's screen history starts afresh. */
    private static Activity signIn() throws Exception {
        cc.quarovo.tdstock.ITDLApplication.stockInfo = new java.util.HashMap();
        MonitorGroup.groupHelper = null;
        return Host.signIn("demo01", "pass01");
    }

    /** Adds 00001 to the watch list from its quote, and writes a diary entry for it; returns the diary. */
    private static Activity writeEntry(Activity main) throws Exception {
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
        return screen(MonitorGroup.instance);
    }
}
