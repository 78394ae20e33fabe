package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.notification.SharedPrefsManager;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** BMP mode (snapshot quotes): a paid plan's tabs show the stand-in's snapshots (stubs/data, at the close). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BmpModeTest {
    /**
     * Each test starts as a new process would: besides the store of the current stock, the app's
     * flag that reuses a paid plan's stored login and its holder of the settings file are static.
     */
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
        app.session.AppExecutors.bundlePagerOff = true;
        SharedPrefsManager settings = SharedPrefsManager.getMixInstance();
        settings.prefs = settings.preferences = settings.sharedPreferences = settings.sharedPrefs = null;
    }

    /** Signs in with a paid plan (BMP mode) and returns the screen that tab n shows. */
    private static Activity tab(int n) throws Exception {
        Host.start();
        stubs.Servers.data().setPaidPlan("demo01", true);
        StockScreens.signIn();
        return shown(n);
    }

    /** Switches to tab n and returns its screen once a second round has run. */
    private static Activity shown(int n) throws Exception {
        StockScreens.tab(n);
        Host.settle(StockScreens.main);
        return StockScreens.screen();
    }

    @Test
    public void stockTabShowsTheSnapshotQuoteWithTheIndexes() throws Exception {
        Activity quote = tab(0);
        assertTrue(quote.toString(), quote instanceof BMPCurrentStockInfoActivity);
        // 00001 of stubs/data: 長和, 42.01 against 42.50; HSI 19967.95.
        assertEquals("長和\n", StockScreens.text(quote, "stock_name"));
        assertEquals("42.01\n", StockScreens.text(quote, "stock_last_price"));
        assertEquals("-0.490\n", StockScreens.text(quote, "stock_net_change"));
        assertEquals("19968\n", StockScreens.text(quote, "stock_index_price"));
        // a rise and a fall read on the price row's, the index row's and the futures row's ground, as do the rows' other texts
        for (String change : new String[] {"stock_net_change", "stock_index_volume", "sh_net_2"}) {
            assertTrue(change, StockScreens.readOnTheirRow(quote, change));
        }
        // the about, price alert and watch list icons each show their word
        String[][] words = {{"stock_about_icon", "關於"}, {"refresh", "到價提示"}, {"linkmore", "加入"}};
        for (String[] word : words) {
            assertEquals(word[1] + "\n", Host.texts((android.view.View) quote.findViewById(Host.id(quote, word[0])).getParent()));
        }
        // the index row's texts stand on one line each on a 360 dp phone
        android.view.ViewGroup indexRow = (android.view.ViewGroup) quote.findViewById(Host.id(quote, "stock_index_price")).getParent();
        for (int i = 0; i < indexRow.getChildCount(); i++) {
            assertEquals(Host.texts(indexRow), 1, ((android.widget.TextView) indexRow.getChildAt(i)).getLineCount());
        }
    }

    @Test
    public void indexTabShowsTheSnapshotBoard() throws Exception {
        Activity board = tab(2);
        assertTrue(board.toString(), board instanceof BMPIndexActivity);
        android.widget.ListView list = board.findViewById(Host.id(board, "index_listview"));
        // HSI of stubs/data: 19967.95 (high 20052.15, low 19561.25, open 19703.50), against 19850.32; turnover as the quote page's 649.67億.
        String hsi = Host.texts(list.getAdapter().getView(1, null, list));
        assertTrue(hsi, hsi.contains("19968\n+118\n+0.593%\n加入\n20052\n19561\n19704\n649億\n"));
        // HSI:1, a future of the snapshot: last 19860.
        String future = Host.texts(list.getAdapter().getView(2, null, list));
        assertTrue(future, future.contains("恒指期貨 (延時)\n19860\n"));
        // The fourth region starts with N225 (a world index of the snapshot): open 38585.04.
        StockScreens.click(board, "index_hk");
        assertEquals("38585\n", Host.texts(list.getAdapter().getView(1, null, list).findViewById(Host.id(board, "quote_open"))));
        // the 香港 board's HSI shows the same turnover
        StockScreens.click(board, "index_europe");
        String hk = Host.texts(list.getAdapter().getView(1, null, list));
        assertTrue(hk, hk.startsWith("恒生指數\n") && hk.contains("\n649億\n"));
    }

    @Test
    public void aStockKeyedInAndAddedShowsInTheWatchListWhoseRowOpensItsQuote() throws Exception {
        Activity quote = tab(0);
        keyIn(quote, "5");
        assertEquals("滙豐控股\n", StockScreens.text(quote, "stock_name"));
        quote.onBackPressed();
        Host.settle(StockScreens.main);
        Host.touch(((android.view.ViewGroup) quote.findViewById(Host.id(quote, "linkmore")).getParent()).getChildAt(1));
        Host.settle(StockScreens.main);
        // then, after 新聞 and back to 報價, another stock: the watch list's row brings 滙豐控股 back to the Stock tab
        StockScreens.newsAndBack(quote, "id_stk_pager_layout");
        StockScreens.click(quote, "stock_search_button");
        assertTrue(((BMPCurrentStockInfoActivity) quote).keypadView.containerLayout.isShown());
        keyIn(quote, "700");
        assertEquals("騰訊控股\n", StockScreens.text(quote, "stock_name"));
        Activity list = shown(1);
        assertTrue(list.toString(), list instanceof BMPPortfolioActivity);
        // 00005 of stubs/data: 滙豐控股, 89.13 against 88.35.
        android.widget.ListView rows = list.findViewById(Host.id(list, "monitor_touchList"));
        assertEquals(1, rows.getAdapter().getCount());
        String row = Host.texts(rows.getAdapter().getView(0, null, rows));
        assertTrue(row, row.contains("滙豐控股\n89.13\n+0.780\n"));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Host.settle(StockScreens.main);
        Host.settle(StockScreens.main);
        assertEquals(0, RealtimeStockActivity.tabHost.getCurrentTab());
        assertEquals("滙豐控股\n", StockScreens.text(StockScreens.screen(), "stock_name"));
    }

    @Test
    public void anUnknownCodeShowsTheNotFoundMessageAndTheStockStays() throws Exception {
        Activity quote = tab(0);
        keyIn(quote, "9999");
        String dialog = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("找不到此股票。"));
        assertEquals("長和\n", StockScreens.text(quote, "stock_name"));
    }

    /** With the month's realtime quota used, the realtime button says so and when it resets (the bill day). */
    @Test
    public void realtimeButtonWithTheQuotaUsedUpSaysItIsUsed() throws Exception {
        // another account, so that the other tests' plan stays as it was
        Host.start();
        stubs.Servers.data().setPaidPlan("demo02", true);
        for (int character : new int[] {29, 31, 35}) {
            stubs.Servers.data().setPlanCharacter("demo02", character);
        }
        stubs.Servers.data().setUsageQuota("demo02", 0);
        StockScreens.main = (RealtimeStockActivity) Host.signIn("demo02", "pass02");
        StockScreens.click(shown(0), "id_chicli");
        String dialog = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("您本月的實時報價用量已用完，用量將於每月1日重置。"));
    }

    /** Keys a code in on the quote page's keypad (a new user's page opens with it) and submits it. */
    private static void keyIn(Activity quote, String code) throws Exception {
        StockScreens.keyIn(((BMPCurrentStockInfoActivity) quote).keypadView.containerLayout, quote.findViewById(Host.id(quote, "stock_code_input")), code);
    }
}
