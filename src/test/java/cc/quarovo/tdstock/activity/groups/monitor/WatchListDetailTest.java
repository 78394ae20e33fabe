package cc.quarovo.tdstock.activity.groups.monitor;

import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.monitorTab;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.quotePage;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.IndexGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** A watch-list row opens its item's screen in the tab of its type (BookmarkHelper.openItemDetail). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchListDetailTest {

    /** The row at the position of the Index tab's list (position 0 is the list's head row). */
    private static View indexRow(Activity board, int position) {
        ListView list = (ListView) board.findViewById(Host.id(board, "index_listview"));
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aWatchedIndexRowOpensTheIndexTabAtItsRegion() throws Exception {
        Activity main = Host.signIn("demo01", "pass01");
        quotePage(main);
        ((RealtimeStockActivity) main).tabHost.setCurrentTab(2);
        Host.settle(main);
        Activity board = screen(IndexGroup.instance);
        board.findViewById(Host.id(board, "index_hk")).performClick();
        Host.settle(main);
        View kospi = indexRow(board, 4);
        assertTrue(Host.texts(kospi), Host.texts(kospi).startsWith("KOSPI"));
        kospi.findViewById(Host.id(board, "view")).performClick();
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
}
