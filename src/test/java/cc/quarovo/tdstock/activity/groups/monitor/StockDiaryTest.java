package cc.quarovo.tdstock.activity.groups.monitor;

import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.monitorTab;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.quotePage;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.screen;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.tap;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.MonitorGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** The stock diary: an entry written for a watched stock is listed, and leaves the list when deleted. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockDiaryTest {

    @Test
    public void aDiaryEntryWrittenForAWatchedStockIsListedWithItsProfit() throws Exception {
        Activity main = signIn();
        ListView list = (ListView) writeEntry(main).findViewById(Host.id(main, "diarylist"));
        String entries = Host.texts(list);
        // 500 shares at 41.5, below all of 00001's prices in stubs/data (41.93 to 42.57): a profit;
        // the row's delete says so
        assertTrue(entries, entries.contains("500@ $ 41.5\n+$") && entries.contains("\nfirst lot\n刪除\n"));
        // the row's 編輯 opens the entry
        tap(list.getChildAt(0).findViewById(Host.id(main, "diary_entry_delete_button")));
        Host.settle(main);
        TextView shares = (TextView) screen(MonitorGroup.instance).findViewById(Host.id(main, "ofsharetext"));
        assertEquals("500", shares.getText().toString());
        // a count pasted with its unit keeps only its digits
        type(shares, "800 股");
        assertEquals("800", shares.getText().toString());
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
        tap(list.getChildAt(row).findViewById(Host.id(main, "diary_entry_edit_button")));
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
        tap(monitorTab(main).findViewById(Host.id(main, "bookmark_icon")));
        Host.settle(main);
        tap(screen(MonitorGroup.instance).findViewById(Host.id(main, "diaryeditbtn")));
        Host.settle(main);
        Activity edit = screen(MonitorGroup.instance);
        type(edit.findViewById(Host.id(main, "ofsharetext")), "500");
        type(edit.findViewById(Host.id(main, "pricetext")), "41.5");
        type(edit.findViewById(Host.id(main, "memotext")), "first lot");
        tap(edit.findViewById(Host.id(main, "backbtn")));
        Host.settle(main);
        return screen(MonitorGroup.instance);
    }
}
