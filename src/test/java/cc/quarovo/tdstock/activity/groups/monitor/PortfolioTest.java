package cc.quarovo.tdstock.activity.groups.monitor;

import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.monitorTab;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.quotePage;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

/** The watch list (Monitor tab): a stock added from its quote page shows with live prices from the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortfolioTest {

    @Test
    public void aStockAddedFromItsQuoteShowsInTheWatchListWithLivePrices() throws Exception {
        Activity main = Host.signIn("demo01", "pass01");
        Activity quote = quotePage(main);
        quote.findViewById(Host.id(quote, "btnTradingRefresh")).performClick();
        Host.settle(main);
        // and 00386, whose name 中國石油化工股份 fills its column
        TextView code = quote.findViewById(Host.id(quote, "stock_code_input"));
        code.setText("386");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.settle(main);
        quote.findViewById(Host.id(quote, "btnTradingRefresh")).performClick();
        Host.settle(main);
        Activity watchList = monitorTab(main);
        // the list's Edit, pressed again (完成) to keep the order
        tap(watchList.findViewById(Host.id(main, "portfolio_edit_button")));
        Host.settle(main);
        tap(watchList.findViewById(Host.id(main, "portfolio_edit_button")));
        Host.settle(main);
        String rows = Host.texts(watchList.findViewById(Host.id(main, "portfolio_list")));
        // The prices come from the watch list's own request: on a loaded machine it may answer
        // after one settle, and the row shows "--" till then.
        for (int round = 0; round < 10 && rows.split("\n")[2].equals("--"); round++) {
            Host.settle(main);
            rows = Host.texts(watchList.findViewById(Host.id(main, "portfolio_list")));
        }
        // 00001 of stubs/data, 長和: its price moves with the session's time between the day's low
        // 41.93 and high 42.57.
        String[] row = rows.split("\n");
        assertEquals("長和", row[1]);
        double price = Double.parseDouble(row[2]);
        assertTrue(rows, price >= 41.93 && price <= 42.57);
        // its change in percent signed and short, as the index rows show theirs ("-1.15%", not "-1.15000%")
        assertTrue(rows, row[4].matches("[+-]\\d+\\.\\d{1,3}%"));
        // the row's diary button says so
        assertEquals("日記", row[5]);
        // a long name reads apart from its price: its line ends 8 px before the price begins
        ViewGroup longRow = (ViewGroup) ((ViewGroup) watchList.findViewById(Host.id(main, "portfolio_list"))).getChildAt(1);
        TextView name = longRow.findViewById(Host.id(main, "last_price"));
        assertTrue(longRow.findViewById(Host.id(main, "change")).getLeft() - name.getLeft() >= name.getLayout().getLineRight(0) + 8);
        // an index added with its 加入 on the Index tab's board (HSCEI, open 7021.65) shows its whole name in the watch list
        ((RealtimeStockActivity) main).tabHost.setCurrentTab(2);
        Host.settle(main);
        ListView board = IndexGroup.instance.getLocalActivityManager().getCurrentActivity().findViewById(Host.id(main, "index_listview"));
        int hscei = 1;
        while (!Host.texts(board.getAdapter().getView(hscei, null, board)).contains("\n7022\n")) {
            hscei++;
        }
        board.setSelection(hscei);
        Host.settle(main);
        tap(board.getChildAt(hscei - board.getFirstVisiblePosition()).findViewById(Host.id(main, "view")));
        Host.settle(main);
        rows = Host.texts(monitorTab(main).findViewById(Host.id(main, "portfolio_list")));
        assertTrue(rows, rows.contains("\n國企指數\n"));
    }
}
