package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The Stock tab's jobs, from the sign-in, with the stand-in servers' data (stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StockTabTest {
    private RealtimeStockActivity main;

    /**
     * Each test starts as a new process would: the tests of this class share one, and the app's
     * store of the current stock is static.
     */
    @Before
    public void newProcessState() {
        ITDLApplication.stockInfo = new java.util.HashMap();
    }

    /** Signs in and returns the screen that the Stock tab shows. */
    private Activity stockTab() throws Exception {
        main = (RealtimeStockActivity) Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(0);
        Host.settle(main);
        return screen();
    }

    private Activity screen() {
        return ((ActivityGroup) main.getLocalActivityManager().getActivity(RealtimeStockActivity.tabHost.getCurrentTabTag()))
                .getLocalActivityManager().getCurrentActivity();
    }

    private static String text(View root, String id) {
        return Host.texts(root.findViewById(Host.id((Activity) root.getContext(), id)));
    }

    @Test
    public void quotePagerShowsTheStockAndItsNewsFiguresAndCompanyPages() throws Exception {
        Activity quote = stockTab();
        View pager = quote.findViewById(Host.id(quote, "pagerStockDetail"));
        assertEquals("長和\n", text(pager, "stock_name"));
        assertEquals("500\n", text(pager, "stock_detail_lot_size"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) quote.findViewById(Host.id(quote, "tabLayoutStockNews"))).getChildAt(0);
        String[] pages = {"getTitleByCategory.do?stockcode=1&", "getCompanyFiguresSheet.do?stock_code=1&", "getCompanyInfo.do?stock_code=1&"};
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getChildAt(tab).performClick();
            Host.settle(main);
            String url = Shadows.shadowOf((WebView) pager.findViewById(Host.id(quote, "stock_newsList"))).getLastLoadedUrl();
            assertTrue(url, url.contains(pages[tab - 1]) && url.contains("account=demo01&token="));
        }
    }

    @Test
    public void codeEnteredOnTheKeypadShowsThatStock() throws Exception {
        Activity quote = stockTab();
        View pager = quote.findViewById(Host.id(quote, "pagerStockDetail"));
        pager.findViewById(Host.id(quote, "stock_search_button")).performClick();
        Host.settle(main);
        View keypad = ((CurrentStockInfoActivity) quote).quoteHandler.containerLayout;
        for (String key : new String[] {"7", "0", "0"}) {
            key(keypad, key).performClick();
            Host.settle(main);
        }
        android.widget.TextView code = pager.findViewById(Host.id(quote, "stock_code_input"));
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        Host.settle(main);
        assertEquals("700\n", text(pager, "stock_code_input"));
        assertEquals("騰訊控股\n", text(pager, "stock_name"));
    }

    private static View key(View view, String label) {
        if (view instanceof android.widget.Button && label.equals(((android.widget.Button) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
