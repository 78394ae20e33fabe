/*
 * Signs demo01 in with the CME future GCV2 bookmarked as type 10, taps it on the watch list and
 * checks the CME futures list that then shows in the More tab. The first test checks the list's
 * five rows and first row's text, and that every add label reads on its button's green. It then
 * taps a row and reports a turn to landscape, which must bring up the index chart for GCV2. The
 * second test opens the list, goes back to the watch tab and opens it again; it checks that a new
 * screen is built and still lists all five rows.
 */
package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.chart.IndexChartActivity;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;
import stubs.Servers;

/** The CME futures list, reached from a watched commodity (type 10, BookmarkHelper.openItemDetail). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommodityTest {

    @Test
    public void aWatchedCommodityOpensTheCmeListWhoseRowOpensItsChart() throws Exception {
        Activity main = signInWatchingACommodity();
        Activity cme = openWatchedCommodity(main);
        assertEquals(4, RealtimeStockActivity.tabHost.getCurrentTab());
        ListView list = (ListView) cme.findViewById(Host.id(cme, "listview"));
        assertEquals(5, list.getAdapter().getCount()); // the CME rows of stubs/data/instruments.csv
        String first = Host.texts(list.getAdapter().getView(0, null, list));
        assertTrue(first, first.contains("紐約期金\n2026-02月期貨"));
        // each row's 加入 reads on its green
        for (int i = 0; i < list.getChildCount(); i++) {
            // The label checked is the second child of the button's parent, the text beside the
            // button, against the button's gradient colour.
            View add = list.getChildAt(i).findViewById(Host.id(cme, "commodity_quote_chart_button"));
            int text = ((TextView) ((ViewGroup) add.getParent()).getChildAt(1)).getCurrentTextColor();
            assertTrue(Integer.toHexString(text), Host.readable(text, ((GradientDrawable) add.getBackground()).getColor().getDefaultColor()));
        }

        // The row tap is followed by the orientation callback, and only then is the looper
        // settled.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((CommodityActivity) cme).onOrientationChanged(3); // the device turned to landscape
        // Host.settle hands back the screen then on top, which must be the chart screen carrying
        // the tapped row's code.
        Activity chart = Host.settle(main);
        assertEquals(IndexChartActivity.class, chart.getClass());
        assertEquals("GCV2", chart.getIntent().getStringExtra("ITEM.CODE"));
    }

    @Test
    public void theCmeListShowsItsRowsWhenOpenedASecondTime() throws Exception {
        Activity main = signInWatchingACommodity();
        Activity first = openWatchedCommodity(main);
        first.findViewById(Host.id(first, "back_btn")).performClick();
        Host.settle(main);
        RealtimeStockActivity.tabHost.setCurrentTab(1);
        Host.settle(main);
        Activity second = openWatchedCommodity(main);
        // The second visit must not reuse the screen left with back, yet it must still show every
        // row.
        assertTrue(second != first);
        ListView list = (ListView) second.findViewById(Host.id(second, "listview"));
        assertEquals(5, list.getAdapter().getCount());
    }

    /** demo01 signs in with the CME future GCV2 in its watch list. */
    private static Activity signInWatchingACommodity() throws Exception {
        Host.start();
        Host.rememberAccount("demo01");
        // Type 10 is the bookmark type that routes the watch-list tap to the CME list in the More
        // tab instead of a stock screen.
        Servers.data().setBookmark("demo01", "GCV2", "10");
        return Host.signIn("demo01", "pass01");
    }

    /**
     * Taps the first row of the monitor tab's portfolio list; the screen it opens lives in the
     * More tab's group, so that group's current screen is returned.
     */
    private static Activity openWatchedCommodity(Activity main) throws Exception {
        Activity monitor = MonitorGroup.instance.getLocalActivityManager().getCurrentActivity();
        ListView watched = (ListView) monitor.findViewById(Host.id(main, "portfolio_list"));
        watched.performItemClick(watched.getChildAt(0), 0, 0);
        Host.settle(main);
        return MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
    }
}
