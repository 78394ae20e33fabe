package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** Warrant search from the quote page's warrant button (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WarrantSearchTest {
    private RealtimeStockActivity main;

    /** The tests of a class share one process; the app's store of the current stock is static (one map, four names). */
    @Before
    public void newProcessState() {
        ITDLApplication.stockInfo = ITDLApplication.sharedValues = ITDLApplication.globalValues = ITDLApplication.stockExtras = new java.util.HashMap();
    }

    private Activity screen() {
        return ((ActivityGroup) main.getLocalActivityManager().getActivity(RealtimeStockActivity.tabHost.getCurrentTabTag()))
                .getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void warrantSearchForTheQuotedStockListsItsWarrantsAndOneOpens() throws Exception {
        main = (RealtimeStockActivity) Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(0);
        Host.settle(main);
        Activity quote = screen();
        quote.findViewById(Host.id(quote, "stock_search_button")).performClick();
        Host.settle(main);
        TextView code = quote.findViewById(Host.id(quote, "stock_code_input"));
        code.setText("700");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.settle(main);
        quote.findViewById(Host.id(quote, "btnTradingPortfolio")).performClick();
        Host.settle(main);
        Activity filters = screen();
        assertEquals("騰訊控股\n", Host.texts(filters.findViewById(Host.id(filters, "titleView"))));
        filters.findViewById(Host.id(filters, "second_button")).performClick();
        Host.settle(main);

        Activity list = screen();
        ListView rows = list.findViewById(Host.id(list, "list"));
        assertEquals("13521\n騰訊摩通六乙購Ａ\n14088\n騰訊法興六甲沽Ａ\n55123\n騰訊法興六乙牛Ｂ\n", Host.texts(rows));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Host.settle(main);
        assertEquals("騰訊摩通六乙購Ａ\n", Host.texts(screen().findViewById(Host.id(quote, "stock_name"))));
    }
}
