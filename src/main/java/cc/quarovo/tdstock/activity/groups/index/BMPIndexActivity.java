/*
 * Builds the index page from the delayed HTTP snapshot, not from streaming updates. onCreate
 * records each section's codes in lookup maps, binds the list adapter and the five tab buttons,
 * and registers the page as the adapter's intent handler. Each onResume marks the page active,
 * applies a pending display refresh, updates the delay notice, and sends five section requests.
 * Each answer is handed to a TaskRunnable2 on a RequestThread, keyed by the section command. The
 * static flags are read and cleared here and can be set from elsewhere to steer the next resume or
 * block answers.
 */
package cc.quarovo.tdstock.activity.groups.index;

import app.analytics.ActivityGroupController;
import app.base.RequestThread;
import app.bookmark2.IndexHelper;
import app.bookmark2.IntentHandler;
import app.dispatch2.MultiActionHandler;
import app.error.AppConfig;
import app.http.HttpRequestHelper;
import app.http.ResponseCallback;
import app.http.ResponseData;
import app.imageload.ActionRunnable;
import app.index.task.IndicatorClickListener;
import app.task.TaskRunnable2;
import app.text2.IndexCodes;
import app.page.PageId;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import logging.Logger2;

import ad.banner.AdManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.chart.IndexChartActivity;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.utils.Futures;
import cc.quarovo.tdstock.utils.Index;
import cc.quarovo.tdstock.utils.WorldFutures;
import cc.quarovo.tdstock.utils.WorldIndex;
import cc.quarovo.tdstock.view.MyListView;

import com.soldanor.ls_client.UpdateInfo;

import java.util.HashMap;

/**
 * The index page for users without realtime quotes: the same five tabs as IndexActivity, filled
 * from the delayed snapshot (bmpXmlPrinter.do) instead of the streaming tables. Each section of
 * the snapshot (HK indexes, HK futures, world indexes, SSE indexes, world futures, delayed
 * indexes) is requested on resume and handed to TaskRunnable2, which updates indexAdapter.
 */
public class BMPIndexActivity extends BaseStockActivity2 implements View.OnClickListener, IntentHandler {
    /** True while the page is in the foreground. */
    public static boolean isActive = false;
    public static boolean applySpacingStyle = false;
    /** When set, the next onResume redoes the display ids once. */
    public static boolean needsRefresh = false;
    /** When set (after a new login), the next onResume requests every section again. */
    public static boolean needsReload = false;
    /** Answers are applied only while this is set. */
    public static boolean refreshEnabled = true;

    /**
     * Created during field initialisation, which happens on the UI thread in an Activity, so it
     * posts to the main looper.
     */
    public final Handler uiHandler = new Handler();
    public IndexHelper indexAdapter;
    public MyListView listView;
    public Button[] optionButtons;
    public TextView statusText;
    // The codes of each section, by code; TaskRunnable2 picks the row type with them.
    public final HashMap indexItems = new HashMap();
    public final HashMap futuresItems = new HashMap();
    public final HashMap worldIndexItems = new HashMap();
    public final HashMap sseiItems = new HashMap();
    public final HashMap worldFuturesItems = new HashMap();
    public final HashMap delayedIndexItems = new HashMap();
    /**
     * One listener instance, handed to the adapter in onCreate.
     */
    public final BackClickListener buttonListener = new BackClickListener(this, 9);

    /**
     * Key and value are both the code, so each map works as a set: a code that appears in two
     * lists is stored once. For example, putting [A, B] and then [B, C] leaves three entries.
     */
    private static void put(HashMap map, String[] codes) {
        for (String code : codes) {
            map.put(code, code);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        Logger2.info("BMPIndexActivity", "BMPIndexActivity onCreate");
        findViewById(R.id.option_btn).setOnClickListener(this);
        this.statusText = (TextView) findViewById(R.id.page_title_bar);
        this.listView = (MyListView) findViewById(R.id.index_listview);
        // The adapter draws into listView. Setting this page as its intentHandler routes row
        // intents to handleIntent, which opens IndexChartActivity.
        this.indexAdapter = new IndexHelper(this, getDisplayContext(), this.listView);
        this.indexAdapter.intentHandler = this;
        this.indexAdapter.loadIndexData(this.buttonListener);
        put(this.indexItems, IndexCodes.majorIndexCodes);
        put(this.futuresItems, IndexCodes.hkFuturesCodes);
        put(this.worldIndexItems, IndexCodes.globalIndexCodes);
        put(this.sseiItems, IndexCodes.sseMainCodes);
        // Filled from two code lists, matching the WorldIndexSSEI request, which asks for both.
        put(this.sseiItems, IndexCodes.sseAbCodes);
        put(this.worldFuturesItems, IndexCodes.ssiCodes);
        put(this.delayedIndexItems, IndexCodes.szCodes);
        // The button's position here is the index passed to IndicatorClickListener, so 0 is the
        // world tab and 4 the Asia tab.
        int[] buttonIds = {R.id.index_world, R.id.index_europe, R.id.index_japan, R.id.index_hk, R.id.index_asia};
        this.optionButtons = new Button[buttonIds.length];
        for (int i = 0; i < buttonIds.length; i++) {
            Button button = (Button) findViewById(buttonIds[i]);
            button.setOnClickListener(new IndicatorClickListener(i, 0, this));
            this.optionButtons[i] = button;
        }
    }

    /** The delayed-data notice; free mode says so. */
    public final void updateStatusText() {
        // Free mode adds the free-configuration label in parentheses after the delayed-stock
        // notice; other users see the ten-minute delay text.
        if (AppConfig.freeMode) {
            this.statusText.setText(getResources().getString(R.string.str_delay_my_stock) + "(" + getResources().getString(R.string.configuration_free) + ")");
        } else {
            this.statusText.setText(getResources().getString(R.string.str_delay10mins));
        }
    }

    /**
     * Requests one section of the snapshot; record names the section's record elements (HKIndex, F
     * or W); the answer goes to TaskRunnable2 under command.
     */
    private void requestSection(final String command, String record, String[] fields, Class entity, String query) {
        // The record name and field list are set by a static call just before the send that uses
        // them.
        HttpRequestHelper.setRequestParams("BMP", record, null, fields);
        String url = "https://" + AppConfig.getHost() + "/stock/bmpXmlPrinter.do?" + query + "&jckey=1";
        HttpRequestHelper.sendHttpRequest(6, new ResponseCallback() {
            @Override
            public void onResponse(ResponseData responseData) {
                // refreshEnabled is static, so other code can stop answers being applied; a null
                // answer is dropped without a task.
                if (!refreshEnabled || responseData == null) {
                    return;
                }
                // Parsing and adapter updates run on a RequestThread. The command, such as
                // "Futures", tells TaskRunnable2 which section the data belongs to.
                new RequestThread(13, BMPIndexActivity.this,
                        new TaskRunnable2(BMPIndexActivity.this, responseData, command, 0)).start();
            }
        }, this, entity, getClass().getName() + "_BMP_" + command, url, true, false, command);
    }

    /** Requests every section of the page. */
    public final void requestAll() {
        // Five requests go out in a row without waiting for each other, so answers may be applied
        // in any order.
        requestSection("Index", "HKIndex", Index.FIELD_ITEMS, Index.class,
                "indexcode=" + TextUtils.join(",", IndexCodes.majorIndexCodes));
        // The HK futures and both world-index requests add a delay flag; the world futures request
        // does not.
        requestSection("Futures", "F", Futures.FIELD_ITEMS, Futures.class,
                "futurehk=" + TextUtils.join(",", IndexCodes.hkFuturesCodes) + "&futhkdelay=true");
        requestSection("WorldIndex", "W", WorldIndex.FIELD_ITEMS, WorldIndex.class,
                "worldindex=" + TextUtils.join(",", IndexCodes.globalIndexCodes) + "&worldidxdelay=true");
        // Three code lists joined into one comma-separated value. An empty list joins to "", which
        // would leave an empty entry such as ",," in the query.
        requestSection("WorldIndexSSEI", "W", WorldIndex.FIELD_ITEMS, WorldIndex.class,
                "worldindex=" + TextUtils.join(",", IndexCodes.sseMainCodes) + "," + TextUtils.join(",", IndexCodes.sseAbCodes)
                        + "," + TextUtils.join(",", IndexCodes.szCodes) + "&worldidxdelay=true");
        requestSection("WorldFutures", "F", WorldFutures.FIELD_ITEMS, WorldFutures.class,
                "futureworld=" + TextUtils.join(",", IndexCodes.ssiCodes));
    }

    @Override
    public final void handleIntent(Intent intent) {
        switchToActivityWithIntent(IndexChartActivity.class, intent);
    }

    @Override
    public void onClick(View v) {
        // Only option_btn is registered with this listener in onCreate, so other views are
        // ignored.
        if (v.getId() != R.id.option_btn) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), (Class<?>) IndexOptionsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        SwitchForwardActivity(IndexOptionsListActivity.class, intent);
    }

    @Override
    public final void onItemUpdate(String itemKey, int n, String tag, UpdateInfo itemUpdate) {
        // No streaming on this page: every value comes from the snapshot.
    }

    @Override
    public final void onPause() {
        // Cleared so other code reading isActive knows the page is no longer in front.
        super.onPause();
        isActive = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
        trackScreen(PageId.INDEX);
        // A one-shot request: display ids are redone once and the flag is reset.
        if (needsRefresh) {
            this.indexAdapter.setDisplayResIds();
            needsRefresh = false;
        }
        // Cleared without a check, because requestAll below fetches every section on each resume
        // anyway.
        needsReload = false;
        updateStatusText();
        // Starts a background ActionRunnable before the section requests are sent.
        new RequestThread(12, this, new ActionRunnable(this, 7)).start();
        requestAll();
        // The ad call receives the parent activity.
        AdManager.showAdIfReady(getParent(), "page3", new MultiActionHandler(this, 6));
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return IndexGroup.groupHelper;
    }
}
