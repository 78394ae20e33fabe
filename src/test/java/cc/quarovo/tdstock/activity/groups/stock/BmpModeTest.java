package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import app.notification.SharedPrefsManager;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** BMP mode (snapshot quotes): a paid plan's tabs show the stand-in's snapshots (stubs/data, at the close). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BmpModeTest {
    private RealtimeStockActivity main;

    /**
     * Each test starts as a new process would: the tests of this class share one, and the app's
     * store of the current stock, its flag that reuses a paid plan's stored login and its holder of
     * the settings file are static.
     */
    @Before
    public void newProcessState() {
        ITDLApplication.stockInfo = new java.util.HashMap();
        app.session.AppExecutors.bundlePagerOff = true;
        SharedPrefsManager settings = SharedPrefsManager.getMixInstance();
        settings.prefs = settings.preferences = settings.sharedPreferences = settings.sharedPrefs = null;
    }

    /** Signs in with a paid plan (BMP mode) and returns the screen that tab n shows. */
    private Activity tab(int n) throws Exception {
        Host.start();
        stubs.Servers.data().setPaidPlan("demo01", true);
        main = (RealtimeStockActivity) Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(n);
        Host.settle(main);
        Host.settle(main);
        return screen();
    }

    /** The screen that the current tab shows. */
    private Activity screen() {
        return ((ActivityGroup) main.getLocalActivityManager().getActivity(RealtimeStockActivity.tabHost.getCurrentTabTag()))
                .getLocalActivityManager().getCurrentActivity();
    }

    private static String text(Activity screen, String id) {
        return Host.texts(screen.findViewById(Host.id(screen, id)));
    }

    @Test
    public void stockTabShowsTheSnapshotQuoteWithTheIndexes() throws Exception {
        Activity quote = tab(0);
        assertTrue(quote.toString(), quote instanceof BMPCurrentStockInfoActivity);
        // 00001 of stubs/data: 長和, 42.01 against 42.50; HSI 19967.95.
        assertEquals("長和\n", text(quote, "stock_name"));
        assertEquals("42.01\n", text(quote, "stock_last_price"));
        assertEquals("-0.490\n", text(quote, "stock_net_change"));
        assertEquals("19968\n", text(quote, "stock_index_price"));
    }

    @Test
    public void indexTabShowsTheSnapshotBoard() throws Exception {
        Activity board = tab(2);
        assertTrue(board.toString(), board instanceof BMPIndexActivity);
        android.widget.ListView list = board.findViewById(Host.id(board, "index_listview"));
        // HSI of stubs/data: 19967.95 (high 20052.15, low 19561.25, open 19703.50), against 19850.32.
        String hsi = Host.texts(list.getAdapter().getView(1, null, list));
        assertTrue(hsi, hsi.contains("19968\n+118\n+0.593%\n20052\n19561\n19704\n"));
        // HSI:1, a future of the snapshot: last 19860.
        String future = Host.texts(list.getAdapter().getView(2, null, list));
        assertTrue(future, future.contains("HSI Futures (Delayed)\n19860\n"));
        // The fourth region starts with N225 (a world index of the snapshot): open 38585.04.
        board.findViewById(Host.id(board, "index_hk")).performClick();
        Host.settle(main);
        assertEquals("38585\n", Host.texts(list.getAdapter().getView(1, null, list).findViewById(Host.id(board, "quote_open"))));
    }

    @Test
    public void aStockKeyedInAndAddedShowsInTheWatchListWhoseRowOpensItsQuote() throws Exception {
        Activity quote = tab(0);
        keyIn(quote, "5");
        assertEquals("滙豐控股\n", text(quote, "stock_name"));
        quote.onBackPressed();
        quote.findViewById(Host.id(quote, "linkmore")).performClick();
        Host.settle(main);
        // then another stock: the watch list's row brings 滙豐控股 back to the Stock tab
        quote.findViewById(Host.id(quote, "stock_search_button")).performClick();
        Host.settle(main);
        keyIn(quote, "2");
        assertEquals("中電控股\n", text(quote, "stock_name"));
        RealtimeStockActivity.tabHost.setCurrentTab(1);
        Host.settle(main);
        Host.settle(main);
        Activity list = screen();
        assertTrue(list.toString(), list instanceof BMPPortfolioActivity);
        // 00005 of stubs/data: 滙豐控股, 89.13 against 88.35.
        android.widget.ListView rows = list.findViewById(Host.id(list, "monitor_touchList"));
        assertEquals(1, rows.getAdapter().getCount());
        String row = Host.texts(rows.getAdapter().getView(0, null, rows));
        assertTrue(row, row.contains("滙豐控股\n89.13\n+0.780\n"));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Host.settle(main);
        Host.settle(main);
        assertEquals(0, RealtimeStockActivity.tabHost.getCurrentTab());
        Activity shown = screen();
        assertEquals("滙豐控股\n", text(shown, "stock_name"));
    }

    @Test
    public void anUnknownCodeShowsTheNotFoundMessageAndTheStockStays() throws Exception {
        Activity quote = tab(0);
        keyIn(quote, "9999");
        String dialog = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("找不到此股票。"));
        assertEquals("長和\n", text(quote, "stock_name"));
    }

    /** Keys a code in on the quote page's keypad (a new user's page opens with it) and submits it. */
    private void keyIn(Activity quote, String code) throws Exception {
        for (char c : code.toCharArray()) {
            key(((BMPCurrentStockInfoActivity) quote).keypadView.containerLayout, String.valueOf(c)).performClick();
            Host.settle(main);
        }
        ((android.widget.TextView) quote.findViewById(Host.id(quote, "stock_code_input"))).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.settle(main);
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
