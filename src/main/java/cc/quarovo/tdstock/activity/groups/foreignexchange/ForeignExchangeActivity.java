/*
 * Shows foreign-exchange quotes in three tabs. onCreate fills one map per tab with placeholder
 * quotes. showTab copies the chosen tab's map into primaryQuotes, which the list adapter shows,
 * and rebuilds the code-to-row index. resetSession subscribes every code of the three tabs at
 * once, and each accepted update goes to TaskRunnable2 with dataHandler on a RequestThread.
 * applyQuote is how a quote replaces an existing entry. onPause clears the subscribed flag so the
 * next resetSession subscribes again.
 */
package cc.quarovo.tdstock.activity.groups.foreignexchange;

import app.adapter.FxClickListener;
import app.adapter.MultiViewAdapter;
import app.analytics.ActivityGroupController;
import app.base.RequestThread;
import app.dispatch2.MultiActionHandler;
import app.error.SubscriptionItems;
import app.imageload.ActionRunnable;
import app.task.TaskRunnable2;
import app.text2.CachedQuote;
import app.ui.BaseStockActivity2;
import app.util2.ComponentWrapper;
import app.util2.LoadingTask;
import logging.Logger2;

import ad.banner.AdManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;
import cc.quarovo.tdstock.model.ForeignExchangeInfo;

import com.soldanor.ls_client.UpdateInfo;

import java.util.HashMap;

/**
 * The FX tab: three tabs of currency pairs (US dollar, cross rates, HK dollar) fed by the
 * streaming "FX" table. Every pair of the three tabs is subscribed; updates go through
 * TaskRunnable2 into the quote maps of the tabs and, for the tab on screen, into the list.
 */
public class ForeignExchangeActivity extends BaseStockActivity2 implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public static int displayMode = 0;

    public Handler handler = new Handler();
    /** The quotes of the tab on screen, by code; the list shows this map. */
    public final HashMap primaryQuotes = new HashMap();
    /** The quotes of each tab, by code. */
    public final HashMap secondaryQuotes = new HashMap();
    public final HashMap tertiaryQuotes = new HashMap();
    public final HashMap extraQuotes = new HashMap();
    /**
     * These three names point at the same map objects as the fields above, not copies, so a change
     * made through either name shows under both.
     */
    public final HashMap firstTabQuotes = secondaryQuotes;
    public final HashMap secondTabQuotes = tertiaryQuotes;
    public final HashMap thirdTabQuotes = extraQuotes;
    /** Code → row of the tab on screen. */
    public final HashMap itemIndexMap = new HashMap();
    public MultiViewAdapter primaryAdapter;
    public ListView listView;
    public Button[] tabButtons;
    public int tabIndex = DEFAULT_INDEX;
    public int currentTab = DEFAULT_INDEX;
    /**
     * -1 means no row is selected; showTab resets it because the rows change with the tab.
     */
    public int selectedIndex = -1;
    public View selectedView;
    public String selectedKey;
    public ComponentWrapper dataHandler;
    private boolean subscribed;

    /** Stores a quote in the map when the map holds its code; says whether it did. */
    public static boolean applyQuote(HashMap quotes, CachedQuote quote) {
        // Only codes already in the map are accepted, so an update for a code outside the tab is
        // dropped and reported as false.
        if (quotes == null || quote == null || !quotes.containsKey(quote.code)) {
            return false;
        }
        CachedQuote old = (CachedQuote) quotes.get(quote.code);
        if (old != null) {
            // The replacement keeps the selection key of the quote it replaces, and is flagged as
            // changed.
            quote.selectionKey = old.selectionKey;
        }
        quote.changed = true;
        quotes.put(quote.code, quote);
        return true;
    }

    private HashMap tabQuotes(int tab) {
        // Any tab number other than 0 or 1 falls through to the HK dollar map.
        return tab == 0 ? secondaryQuotes : tab == 1 ? tertiaryQuotes : extraQuotes;
    }

    private static void fill(HashMap quotes, String[] codes) {
        for (String code : codes) {
            CachedQuote quote = new CachedQuote();
            quote.code = code;
            quote.selectionKey = code;
            // Placeholders until the first update: the prices show ---, the change fields --, and
            // the selection key starts as the code itself. A repeated code overwrites its earlier
            // entry.
            quote.bid = quote.ask = quote.high = quote.low = quote.prev = "---";
            quote.net = quote.netPercentage = "--";
            quotes.put(code, quote);
        }
    }

    /** Shows tab 0 (US dollar), 1 (cross rates) or 2 (HK dollar). */
    public final void showTab(int tab) {
        this.tabIndex = tab;
        this.currentTab = tab;
        this.selectedIndex = -1;
        this.selectedView = null;
        this.itemIndexMap.clear();
        String[] codes = ForeignExchangeInfo.getCurrentTabItemCode(tab);
        for (int i = 0; i < codes.length; i++) {
            // Maps each code to its row; with a repeated code the later index wins.
            this.itemIndexMap.put(codes[i], i);
        }
        this.primaryQuotes.clear();
        // putAll copies the tab's entries at this moment; a quote put into the tab map later does
        // not reach primaryQuotes on its own.
        this.primaryQuotes.putAll(tabQuotes(tab));
        for (int i = 0; i < this.tabButtons.length; i++) {
            this.tabButtons[i].setSelected(i == tab);
        }
        this.primaryAdapter.notifyDataSetChanged();
    }

    @Override
    public final synchronized void resetSession() {
        if (this.subscribed) {
            return;
        }
        try {
            if (this.dataHandler == null) {
                // Created on the first subscription and kept, so later updates reuse the same
                // handler.
                this.dataHandler = new ComponentWrapper(this, 10);
            }
            SubscriptionItems items = new SubscriptionItems(ForeignExchangeInfo.ADAPTER);
            // All three tabs are subscribed together, so switching tabs needs no new subscription.
            for (int tab = 0; tab < 3; tab++) {
                for (String code : ForeignExchangeInfo.getCurrentTabItemCode(tab)) {
                    items.addItem(code);
                }
            }
            items.setSchema(ForeignExchangeInfo.FIELDS_ON_FOREIGNEXCHANGE);
            this.subscribed = subscribeItemWithListener("ForeignExchangeActivity00", items, this);
        } catch (Exception e) {
            Logger2.error("ForeignExchangeActivity", "Exception: " + e.toString());
        }
    }

    @Override
    public final void onItemUpdate(String itemKey, int n, String tag, UpdateInfo itemUpdate) {
        // This runs for every update, including those the next check drops.
        LoadingTask.cancelAllTasks();
        // Updates for another key, or updates that arrive while in the background, are dropped,
        // not queued.
        if (!"ForeignExchangeActivity00".equals(itemKey) || this.inBackground) {
            return;
        }
        new RequestThread(10, this.dataHandler, new TaskRunnable2(this.dataHandler, itemKey, n, tag, itemUpdate, 1)).start();
    }

    @Override
    public void onClick(View v) {
        // Only the option button leads anywhere; clicks on other views are ignored.
        if (v.getId() != R.id.fx_option_btn) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), ForeignExchangeRateOptionsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        SwitchForwardActivity(ForeignExchangeRateOptionsListActivity.class, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foreign_exchange);
        findViewById(R.id.fx_option_btn).setOnClickListener(this);
        fill(this.secondaryQuotes, ForeignExchangeInfo.SUBSCRIBE_ITEMS_DOLLAR);
        fill(this.tertiaryQuotes, ForeignExchangeInfo.SUBSCRIBE_ITEMS_CROSSRATE);
        fill(this.extraQuotes, ForeignExchangeInfo.SUBSCRIBE_ITEMS_HKDOLLAR);
        this.listView = (ListView) findViewById(R.id.fx_listview);
        this.primaryAdapter = new MultiViewAdapter(this, this, this.primaryQuotes);
        this.listView.setAdapter(this.primaryAdapter);
        int[] buttonIds = {R.id.fx_tab_dollar, R.id.fx_tab_crossrate, R.id.fx_tab_hkdollar};
        this.tabButtons = new Button[buttonIds.length];
        for (int i = 0; i < buttonIds.length; i++) {
            Button button = (Button) findViewById(buttonIds[i]);
            button.setOnClickListener(new FxClickListener(this, button.getText().toString(), i));
            this.tabButtons[i] = button;
        }
        // Must come after the adapter and button setup, since showTab uses both.
        showTab(DEFAULT_INDEX);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.subscribed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Selects the pair that the watchlist asked for, or the tab on screen.
        new RequestThread(9, this, new ActionRunnable(this, 5)).start();
        AdManager.showAdIfReady(getParent(), "page4", new MultiActionHandler(this, 5));
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return ForeignExchangeGroup.groupHelper;
    }
}
