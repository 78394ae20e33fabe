package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The stock page's web pages: the trade ticker and the entitlement history (token pages of the stand-in). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StockWebPagesTest {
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

    /** Signs in and shows stock 700 on the quote page, its code typed in the code field. */
    private Activity quote700() throws Exception {
        main = (RealtimeStockActivity) Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(0);
        Host.settle(main);
        Activity quote = screen();
        TextView code = quote.findViewById(Host.id(quote, "stock_code_input"));
        code.setText("700");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.settle(main);
        return quote;
    }

    private static String loadedUrl(View view) {
        if (view instanceof WebView) {
            return Shadows.shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @Test
    public void entitlementHistoryLabelOpensTheStocksHistoryPage() throws Exception {
        Activity quote = quote700();
        quote.findViewById(Host.id(quote, "stock_detail_date_label")).performClick();
        Activity page = Host.settle(main);
        String url = loadedUrl(page.getWindow().getDecorView());
        assertTrue(url, url.contains("/iphone/getStkEntitlementHistory.do?stock_code=700&account=demo01&token="));
    }

    @Test
    public void tradeTickerLabelOpensTheStocksTickerPage() throws Exception {
        Activity quote = quote700();
        quote.findViewById(Host.id(quote, "stock_net_change_label")).performClick();
        Host.settle(main);
        String url = loadedUrl(screen().getWindow().getDecorView());
        assertTrue(url, url.contains("/iphone/tradeticker.do?stock_code=700&account=demo01&token="));
    }
}
