package cc.quarovo.tdstock.activity.groups.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import start.Host;

/** The Index tab: the index board from the streaming tables, and its option pages from the data server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexTabTest {
    private Activity main;

    private Activity open() throws Exception {
        // as in a new process (the tests of this class share one): the app's static store of the
        // current stock and the tab's screen history start afresh
        cc.quarovo.tdstock.ITDLApplication.stockInfo = new java.util.HashMap();
        IndexGroup.groupHelper = null;
        main = Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(2);
        Host.settle(main);
        return IndexGroup.instance.getLocalActivityManager().getCurrentActivity();
    }

    private Activity click(Activity screen, String id) throws Exception {
        screen.findViewById(Host.id(screen, id)).performClick();
        Host.settle(main);
        return IndexGroup.instance.getLocalActivityManager().getCurrentActivity();
    }

    /** The open of the list's first row (position 1, after the list's head row). */
    private static String firstOpen(Activity screen) {
        ListView list = (ListView) screen.findViewById(Host.id(screen, "index_listview"));
        View row = list.getAdapter().getView(1, null, list);
        return ((TextView) row.findViewById(Host.id(screen, "quote_open"))).getText().toString();
    }

    private static int ground(Activity screen, String id) {
        return ((ColorDrawable) screen.findViewById(Host.id(screen, id)).getBackground().getCurrent()).getColor();
    }

    @Test
    public void indexBoardShowsTheStreamedIndexesOfEachRegion() throws Exception {
        Activity board = open();
        assertEquals("IndexActivity", board.getClass().getSimpleName());
        assertEquals("19704", firstOpen(board)); // HSI opened at 19703.50 (instruments.csv)
        // on the 環球 board each row's 加入 is on the screen on one line and reads, and 夜期 shows the night session's date and reads
        ListView list = (ListView) board.findViewById(Host.id(board, "index_listview"));
        int nights = 0;
        for (int last = -1; last < list.getCount() - 1; list.setSelection(last), Host.settle(main)) {
            last = list.getLastVisiblePosition();
            for (int i = 1; i < list.getChildCount(); i++) {
                TextView add = list.getChildAt(i).findViewById(Host.id(board, "view"));
                assertTrue(Host.texts(list.getChildAt(i)), add.getLineCount() == 1 && add.getRight() <= list.getWidth()
                        && Host.readable(add.getCurrentTextColor(), ((GradientDrawable) add.getBackground()).getColor().getDefaultColor()));
                View night = list.getChildAt(i).findViewById(Host.id(board, "night_trading_index"));
                if (night.getVisibility() == View.VISIBLE) {
                    TextView label = night.findViewById(Host.id(board, "quote_name"));
                    assertTrue(label.getText().toString(), label.getText().toString().matches("夜期 \\d\\d月\\d\\d日")
                            && Host.readable(label.getCurrentTextColor(), ((ColorDrawable) label.getBackground()).getColor()));
                    nights++;
                }
            }
        }
        assertTrue(nights > 0);
        board = click(board, "index_hk");
        assertEquals("38585", firstOpen(board)); // the fourth region starts with N225, open 38585.04
        // the picked region's button looks picked
        assertNotEquals(ground(board, "index_world"), ground(board, "index_hk"));
    }

    @Test
    public void sseCompositeAndCsi300ShowForAnUnpaidAccount() throws Exception {
        Activity board = click(open(), "index_japan");
        ListView list = (ListView) board.findViewById(Host.id(board, "index_listview"));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(Host.texts(list.getAdapter().getView(i, null, list)));
        }
        // SSE1 and SS300 opened at 3215.18 and 3613.70 (instruments.csv); their updates are rationed
        // for an unpaid account
        assertTrue(rows.toString(), rows.indexOf("\n3215\n") >= 0 && rows.indexOf("\n3614\n") >= 0);
        // the China tab's notice names the source of the SSE/SZSE data
        assertEquals("滬深指數資料由中證指數提供", ((TextView) board.findViewById(Host.id(board, "page_title_bar"))).getText().toString());
    }

    @Test
    public void optionPagesShowFuturesContractsHolidaysAndDaylightSaving() throws Exception {
        Activity options = click(open(), "option_btn");
        assertEquals("IndexOptionsListActivity", options.getClass().getSimpleName());
        // the contracts page shows one contract a line
        String[] expected = {"\n恒指期貨(下月)", "聖誕節", "開市時間由香港時間"};
        for (int i = 0; i < expected.length; i++) {
            ListView list = (ListView) options.findViewById(Host.id(options, "index_option_main_list"));
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Host.settle(main);
            Activity page = IndexGroup.instance.getLocalActivityManager().getCurrentActivity();
            String content = Host.texts(page.getWindow().getDecorView());
            assertTrue(content, content.contains(expected[i]));
            options = click(page, "index_option_back");
        }
    }
}
