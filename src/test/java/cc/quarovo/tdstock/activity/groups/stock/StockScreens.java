package cc.quarovo.tdstock.activity.groups.stock;

import android.app.Activity;
import android.app.ActivityGroup;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import start.Host;

/** Reaching the Stock tab's screens as a user does (one test class a process: the groups' stacks are static). */
final class StockScreens {
    static RealtimeStockActivity main;

    private StockScreens() {
    }

    /** The app's store of the current stock (one map, four names) and the warrant filters' rows are static; they start afresh as in a new process. */
    static void newProcess() {
        ITDLApplication.stockInfo = new java.util.HashMap();
        WarrantCBBCActivity.warrantList.clear();
    }

    /** The screen that the current tab's group shows. */
    static Activity screen() {
        return ((ActivityGroup) main.getLocalActivityManager().getActivity(RealtimeStockActivity.tabHost.getCurrentTabTag()))
                .getLocalActivityManager().getCurrentActivity();
    }

    static Activity signIn() throws Exception {
        main = (RealtimeStockActivity) Host.signIn("demo01", "pass01");
        return screen();
    }

    static Activity tab(int n) throws Exception {
        RealtimeStockActivity.tabHost.setCurrentTab(n);
        Host.settle(main);
        return screen();
    }

    /** Signs in and returns the screen that the Stock tab shows. */
    static Activity stockTab() throws Exception {
        signIn();
        return tab(0);
    }

    /** Clicks the view of the given id on a screen; returns the screen then shown. */
    static Activity click(Activity screen, String id) throws Exception {
        screen.findViewById(Host.id(screen, id)).performClick();
        Host.settle(main);
        return screen();
    }

    /** Taps the quote page's 新聞 tab and then its 報價 tab (tabs of the TabLayout of the given id). */
    static void newsAndBack(Activity quote, String tabsId) throws Exception {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) quote.findViewById(Host.id(quote, tabsId))).getChildAt(0);
        for (int tab = 1; tab >= 0; tab--) {
            tabs.getChildAt(tab).performClick();
            Host.settle(main);
        }
    }

    /** Whether the view of the first id ends (its text measured, and 8 px) before the view of the second id begins. */
    static boolean apart(Activity screen, View root, String first, String second) {
        TextView value = root.findViewById(Host.id(screen, first));
        return root.findViewById(Host.id(screen, second)).getLeft() - value.getLeft() > value.getPaint().measureText(value.getText().toString()) + 8;
    }

    /** Whether a rise (green), a fall (red) and each text of the row that holds the view of the given id read on the row's ground (white where it has none). */
    static boolean readOnTheirRow(Activity screen, String id) {
        ViewGroup row = (ViewGroup) screen.findViewById(Host.id(screen, id)).getParent();
        int ground = row.getBackground() instanceof ColorDrawable ? ((ColorDrawable) row.getBackground()).getColor() : Color.WHITE;
        boolean readable = Host.readable(Color.GREEN, ground) && Host.readable(Color.RED, ground);
        for (int i = 0; i < row.getChildCount(); i++) {
            readable &= !(row.getChildAt(i) instanceof TextView) || Host.readable(((TextView) row.getChildAt(i)).getCurrentTextColor(), ground);
        }
        return readable;
    }

    static String text(Activity screen, String id) {
        return Host.texts(screen.findViewById(Host.id(screen, id)));
    }

    /** Types a code in the quote page's code field and submits it. */
    static void enter(Activity quote, String code) throws Exception {
        TextView field = quote.findViewById(Host.id(quote, "stock_code_input"));
        field.setText(code);
        submit(field);
    }

    /** Keys a code in on the quote page's keypad and submits it. */
    static void keyIn(View keypad, TextView field, String code) throws Exception {
        press(keypad, code);
        submit(field);
    }

    /** Presses the keypad's keys of the given labels ("*" is its confirm key). */
    static void press(View keypad, String keys) throws Exception {
        for (char c : keys.toCharArray()) {
            key(keypad, String.valueOf(c)).performClick();
            Host.settle(main);
        }
    }

    private static void submit(TextView field) throws Exception {
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.settle(main);
    }

    static View key(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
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

    /** Signs in and opens the stock search from the quote page's keypad. */
    static StockSearchActivity search() throws Exception {
        Activity quote = stockTab();
        click(quote, "stock_search_button");
        View keypad = ((CurrentStockInfoActivity) quote).quoteHandler.containerLayout;
        keypad.findViewById(Host.id(quote, "keypad_search_button")).performClick();
        Host.settle(main);
        return (StockSearchActivity) screen();
    }

    /** Signs in, opens the price alert chart from the quote page and types the upper limit on its keypad. */
    static PriceChartActivity chartWithUpperLimit(String... keys) throws Exception {
        PriceChartActivity chart = (PriceChartActivity) click(stockTab(), "favourite_rbtn");
        chart.findViewById(Host.id(chart, "upperLimitPanel")).performClick();
        for (String key : keys) {
            key(chart.priceChart.numberButtons, key).performClick();
        }
        Host.settle(main);
        return chart;
    }

    private static Button key(Button[] keys, String label) {
        for (Button key : keys) {
            if (label.equals(key.getText().toString())) {
                return key;
            }
        }
        throw new AssertionError("no key " + label);
    }
}
