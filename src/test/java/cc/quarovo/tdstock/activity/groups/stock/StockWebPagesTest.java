/*
 * Checks that two labels on the quote page open web pages for the quoted stock. After code 700 is
 * entered, the entitlement-history date label and the net-change label each lead to a screen. That
 * screen's loaded URL must carry the page path, stock_code=700 and the signed-in account followed
 * by a token. loadedUrl searches the new screen's view tree for that URL.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
    }

    /**
     * Depth-first search that returns the first non-null URL a WebView reports. A WebView that has
     * loaded nothing yields null, so the search goes on through its siblings.
     */
    private static String loadedUrl(View view) {
        if (view instanceof WebView) {
            return Shadows.shadowOf((WebView) view).getLastLoadedUrl();
        }
        // The instanceof test in the condition keeps the cast from running on a view that is not a
        // group.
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
        Activity quote = StockScreens.stockTab();
        // Entering the code first makes 700 the quoted stock, which the URLs must then carry.
        StockScreens.enter(quote, "700");
        quote.findViewById(Host.id(quote, "stock_detail_date_label")).performClick();
        Activity page = Host.settle(StockScreens.main);
        String url = loadedUrl(page.getWindow().getDecorView());
        // The check stops at token=, so the token's value is not compared.
        assertTrue(url, url.contains("/iphone/getStkEntitlementHistory.do?stock_code=700&account=demo01&token="));
    }

    @Test
    public void tradeTickerLabelOpensTheStocksTickerPage() throws Exception {
        Activity quote = StockScreens.stockTab();
        StockScreens.enter(quote, "700");
        String url = loadedUrl(StockScreens.click(quote, "stock_net_change_label").getWindow().getDecorView());
        assertTrue(url, url.contains("/iphone/tradeticker.do?stock_code=700&account=demo01&token="));
    }
}
