package cc.quarovo.tdstock.activity.groups.monitor;

import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.monitorTab;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.quotePage;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.screen;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import start.Host;
import stubs.Servers;

/** A watch-list row opens its item's screen in the tab of its type (BookmarkHelper.openItemDetail). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchListDetailTest {

    /** The row at the position of the Index tab's list (position 0 is the list's head row). */
    private static View indexRow(Activity board, int position) {
        ListView list = (ListView) board.findViewById(Host.id(board, "index_listview"));
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aWatchedIndexRowOpensTheIndexTabAtItsRegion() throws Exception {
        Host.start();
        Servers.data().setBookmark("demo01", "", ""); // the account's saved watch list starts empty
        Activity main = Host.signIn("demo01", "pass01");
        quotePage(main);
        ((RealtimeStockActivity) main).tabHost.setCurrentTab(2);
        Host.settle(main);
        Activity board = screen(IndexGroup.instance);
        board.findViewById(Host.id(board, "index_hk")).performClick();
        Host.settle(main);
        // the user scrolls the list to KOSPI's row and presses its 加入
        ListView list = (ListView) board.findViewById(Host.id(board, "index_listview"));
        list.setSelection(4);
        Host.settle(main);
        View kospi = list.getChildAt(4 - list.getFirstVisiblePosition());
        assertTrue(Host.texts(kospi), Host.texts(kospi).startsWith("南韓綜合"));
        tap(kospi.findViewById(Host.id(board, "view")));
        Host.settle(main);
        board.findViewById(Host.id(board, "index_world")).performClick();
        Host.settle(main);

        ListView watched = (ListView) monitorTab(main).findViewById(Host.id(main, "portfolio_list"));
        assertTrue(Host.texts(watched), Host.texts(watched).startsWith("KOSPI"));
        watched.performItemClick(watched.getChildAt(0), 0, 0);
        Host.settle(main);
        assertEquals(2, ((RealtimeStockActivity) main).tabHost.getCurrentTab());
        // the region of KOSPI again: its first row is N225, open 38585.04 (instruments.csv)
        TextView open = indexRow(screen(IndexGroup.instance), 1).findViewById(Host.id(main, "quote_open"));
        assertEquals("38585", open.getText().toString());
    }

    @Test
    public void aReturningUsersStockRowShowsItsLivePriceAndOpensItsQuote() throws Exception {
        Host.start();
        Host.rememberAccount("demo01");
        // the account's watch list, saved on the server: 00700; the app then starts on the Monitor tab
        Servers.data().setBookmark("demo01", "700", "1");
        Activity main = Host.signIn("demo01", "pass01");
        ListView watched = (ListView) screen(MonitorGroup.instance).findViewById(Host.id(main, "portfolio_list"));
        // the price streams in after the list's own request: on a loaded machine after more than one settle
        for (int round = 0; round < 10 && Host.texts(watched).split("\n")[2].equals("--"); round++) {
            Host.settle(main);
        }
        // 00700 of stubs/data: its price moves with the session's time between the day's low 409.57 and high 421.95
        double price = Double.parseDouble(Host.texts(watched).split("\n")[2]);
        assertTrue(Host.texts(watched), price >= 409.57 && price <= 421.95);
        watched.performItemClick(watched.getChildAt(0), 0, 0);
        Host.settle(main);
        assertEquals(0, ((RealtimeStockActivity) main).tabHost.getCurrentTab());
        Activity quote = screen(StockGroup.instance);
        View pager = quote.findViewById(Host.id(quote, "pagerStockDetail"));
        assertEquals("騰訊控股\n", Host.texts(pager.findViewById(Host.id(quote, "stock_name"))));
    }
}
