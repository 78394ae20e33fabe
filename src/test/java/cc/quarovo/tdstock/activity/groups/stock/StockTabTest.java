package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.analytics.ActionHandler;

import start.Host;
import stubs.Servers;

/** The Stock tab's jobs, from the sign-in, with the stand-in servers' data (stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StockTabTest {
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
    }

    private static String text(View root, String id) {
        return Host.texts(root.findViewById(Host.id((Activity) root.getContext(), id)));
    }

    @Test
    public void quotePagerShowsTheStockAndItsNewsFiguresAndCompanyPages() throws Exception {
        Activity quote = StockScreens.stockTab();
        View pager = quote.findViewById(Host.id(quote, "pagerStockDetail"));
        assertEquals("長和\n", text(pager, "stock_name"));
        assertEquals("500\n", text(pager, "stock_detail_lot_size"));
        // 搜尋 and the name, and volume and turnover, read apart; the broker panel shows one of its two faces
        assertTrue(StockScreens.apart(quote, pager, "stock_search_button", "stock_name") && StockScreens.apart(quote, pager, "stock_volume", "stock_turnover"));
        assertTrue(pager.findViewById(Host.id(quote, "stock_broker_panel_first")).isShown() != pager.findViewById(Host.id(quote, "stock_broker_panel_second")).isShown());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) quote.findViewById(Host.id(quote, "tabLayoutStockNews"))).getChildAt(0);
        String[] pages = {"getTitleByCategory.do?stockcode=1&", "getCompanyFiguresSheet.do?stock_code=1&", "getCompanyInfo.do?stock_code=1&"};
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getChildAt(tab).performClick();
            Host.settle(StockScreens.main);
            String url = Shadows.shadowOf((WebView) pager.findViewById(Host.id(quote, "stock_newsList"))).getLastLoadedUrl();
            assertTrue(url, url.contains(pages[tab - 1]) && url.contains("account=demo01&token="));
        }
        // an alert of the news page is answered, so the page's script goes on
        WebView news = pager.findViewById(Host.id(quote, "stock_newsList"));
        boolean[] answered = {false};
        Shadows.shadowOf(news).getWebChromeClient().onJsAlert(news, news.getUrl(), "今日休市", new android.webkit.JsResult(result -> answered[0] = true));
        Host.settle(StockScreens.main);
        assertTrue(answered[0]);
    }

    /** The quote's about icon opens About, which shows the plan's expiry date that the sign-in gave (today's, unpaid). */
    @Test
    public void aboutShowsThePlansExpiryDate() throws Exception {
        Activity quote = StockScreens.stockTab();
        quote.findViewById(Host.id(quote, "pagerStockDetail")).findViewById(Host.id(quote, "stock_about_icon")).performClick();
        Activity about = Host.settle(StockScreens.main);
        assertEquals("AboutActivity", about.getClass().getSimpleName());
        assertEquals(java.time.LocalDate.now(java.time.ZoneId.of("Asia/Hong_Kong")) + "\n", StockScreens.text(about, "textDateTime"));
    }

    /** On a phone: a new user's page opens with the keypad, which a code closes; after 新聞 and back to 報價, 搜尋 opens it again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void codeEnteredOnTheKeypadShowsThatStock() throws Exception {
        Activity quote = StockScreens.stockTab();
        View pager = quote.findViewById(Host.id(quote, "pagerStockDetail"));
        StockScreens.keyIn(((CurrentStockInfoActivity) quote).quoteHandler.containerLayout, pager.findViewById(Host.id(quote, "stock_code_input")), "5");
        StockScreens.newsAndBack(quote, "tabLayoutStockNews");
        pager.findViewById(Host.id(quote, "stock_search_button")).performClick();
        Host.settle(StockScreens.main);
        assertTrue(((CurrentStockInfoActivity) quote).quoteHandler.containerLayout.isShown());
        StockScreens.keyIn(((CurrentStockInfoActivity) quote).quoteHandler.containerLayout, pager.findViewById(Host.id(quote, "stock_code_input")), "700");
        assertEquals("700\n", text(pager, "stock_code_input"));
        assertEquals("騰訊控股\n", text(pager, "stock_name"));
    }

    @Test
    public void confirmKeyOpensTheKeyedCodesQuote() throws Exception {
        Activity quote = StockScreens.stockTab();
        View pager = quote.findViewById(Host.id(quote, "pagerStockDetail"));
        pager.findViewById(Host.id(quote, "stock_search_button")).performClick();
        Host.settle(StockScreens.main);
        StockScreens.press(((CurrentStockInfoActivity) quote).quoteHandler.containerLayout, "700*");
        assertEquals("700\n", text(pager, "stock_code_input"));
        assertEquals("騰訊控股\n", text(pager, "stock_name"));
    }

    /** A code too long for a number, keyed and confirmed, is refused with the invalid-input notice. */
    @Test
    public void typedCodeTooLongForANumberIsRefused() throws Exception {
        Activity quote = StockScreens.stockTab();
        quote.findViewById(Host.id(quote, "pagerStockDetail")).findViewById(Host.id(quote, "stock_search_button")).performClick();
        Host.settle(StockScreens.main);
        StockScreens.press(((CurrentStockInfoActivity) quote).quoteHandler.containerLayout, "99999999999*");
        String dialog = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("輸入無效，請重新輸入。"));
    }

    /** On a phone the news tabs, the alert, warrant and screener buttons, the index rows and the open keypad's confirm key lie on the screen; the broker panel's names stand on their numbers' lines (as drawn). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quotePagesButtonsIndexRowsAndKeypadShowOnAPhone() throws Exception {
        Activity quote = StockScreens.stockTab();
        // the selected news tab (報價) is told apart from the others, and each tab's word reads on the page (4.5:1)
        ViewGroup tabs = (ViewGroup) ((ViewGroup) quote.findViewById(Host.id(quote, "tabLayoutStockNews"))).getChildAt(0);
        android.content.res.TypedArray theme = quote.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        for (int tab = 0; tab < tabs.getChildCount(); tab++) {
            int ink = ((android.widget.TextView) tabs.getChildAt(tab)).getCurrentTextColor();
            assertTrue(tab + "", Host.readable(ink, theme.getColor(0, 0)) && (tab == 0) == (ink == ((android.widget.TextView) tabs.getChildAt(0)).getCurrentTextColor()));
        }
        android.widget.TextView name = quote.findViewById(Host.id(quote, "broker_bid_name")), number = quote.findViewById(Host.id(quote, "broker_bid_code"));
        assertEquals(number.getLayout().getLineTop(7), name.getLayout().getLineTop(7));
        // a rise and a fall read on the price row's, the index row's and the futures row's ground, as do the rows' other texts
        for (String change : new String[] {"stock_net_change", "Change", "futures_View1_change"}) {
            assertTrue(change, StockScreens.readOnTheirRow(quote, change));
        }
        // the about, price alert and watch list icons each show their word
        String[][] words = {{"stock_about_icon", "關於"}, {"favourite_rbtn", "到價提示"}, {"btnTradingRefresh", "加入"}};
        for (String[] word : words) {
            assertEquals(word[1] + "\n", Host.texts((View) quote.findViewById(Host.id(quote, word[0])).getParent()));
        }
        // the index row's HSI turnover in 億 as the Index tab shows it (649.67億, not 649675.80億), and each of its texts on one line
        assertEquals("649.67億\n", StockScreens.text(quote, "ChangePercent"));
        ViewGroup indexRow = (ViewGroup) quote.findViewById(Host.id(quote, "LastPrice")).getParent();
        for (int i = 0; i < indexRow.getChildCount(); i++) {
            assertEquals(Host.texts(indexRow), 1, ((android.widget.TextView) indexRow.getChildAt(i)).getLineCount());
        }
        View window = quote.getWindow().getDecorView().getRootView();
        android.graphics.Rect screen = new android.graphics.Rect(0, 0, window.getWidth(), window.getHeight());
        for (String id : new String[] {"pagerStockDetail", "tabLayoutStockNews", "favourite_rbtn", "btnTradingPortfolio", "btnTradingPriceTrading", "LastPrice", "futures_View1", "*"}) {
            if (id.equals("*")) {
                StockScreens.click(quote, "stock_search_button");
            }
            View view = id.equals("*") ? StockScreens.key(((CurrentStockInfoActivity) quote).quoteHandler.containerLayout, id) : quote.findViewById(Host.id(quote, id));
            android.graphics.Rect rect = new android.graphics.Rect();
            boolean onScreen = view.getGlobalVisibleRect(rect) && rect.height() > 0 && screen.contains(rect);
            assertTrue(id + " " + rect, onScreen);
        }
    }

    @Test
    public void chargeRequiredCountsDownAndItsEndOffersToResume() throws Exception {
        StockScreens.stockTab();
        // the quote page's depth (ASK_QUEUE_1..10) is charged when the billing item says so; its count is 60 s
        Servers.streaming().set("HOLIDAY", "Billing", "IsChargeRequired", "true");
        try {
            PopupWindow popup = null;
            for (long end = System.currentTimeMillis() + 150_000; (popup == null || !popup.isShowing())
                    && System.currentTimeMillis() < end; ) {
                Host.settle(StockScreens.main);
                popup = (PopupWindow) ActionHandler.getInstance().target;
            }
            assertTrue(popup != null && popup.isShowing());
            assertEquals("即時報價已暫停，按此繼續。\n", Host.texts(popup.getContentView()));
        } finally {
            Servers.streaming().set("HOLIDAY", "Billing", "IsChargeRequired", "false");
        }
    }
}
