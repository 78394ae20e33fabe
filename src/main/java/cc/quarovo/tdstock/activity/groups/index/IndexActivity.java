/*
 * Drives the index screen: it subscribes to live quote streams, routes their updates and manages
 * five market tabs. resetSession builds one batch subscription per tab. It sends index, futures,
 * timestamp, world index, SSEI and world futures item sets together, and subscribedFlags stops a
 * tab from subscribing twice. onItemUpdate treats the timestamp stream specially. The first
 * timestamp after a pause, when currentKey is still null, triggers a one-off HTTP futures fetch
 * and delayed SSEI subscriptions, depending on the realtime settings. Every other update is handed
 * to an IndexUpdateTask on a new thread. onPause clears the key and the flags, so the next
 * connection subscribes again.
 */
package cc.quarovo.tdstock.activity.groups.index;

import app.analytics.ActionHandler;
import app.analytics.ActivityGroupController;
import app.base.RequestThread;
import app.bookmark2.BookmarkManager;
import app.bookmark2.IndexHelper;
import app.bookmark2.IntentHandler;
import app.codec.Codec;
import app.device.OrientationListener;
import app.dispatch2.MultiActionHandler;
import app.error.AppConfig;
import app.error.SubscriptionItems;
import app.holder.TaggedHolder;
import app.http.HttpRequestHelper;
import app.imageload.ActionRunnable;
import app.index.task.IndexClickListener;
import app.index.task.IndexUpdateTask;
import logging.Logger2;
import app.notification.SharedPrefsManager;
import app.task.HighlightTask;
import app.text2.IndexCodes;
import app.page.PageId;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import app.util2.LoadingTask;

import ad.banner.AdManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.chart.IndexChartActivity;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.model.TimestampInfo;
import cc.quarovo.tdstock.utils.WorldIndex;
import cc.quarovo.tdstock.view.MyListView;

import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexActivity extends BaseStockActivity2 implements OrientationListener, View.OnClickListener, IntentHandler {
    /**
     * Static flag read and cleared once in onResume; when set, the list's display resources are
     * reloaded.
     */
    public static boolean needsRefresh = false;
    public IndexHelper dataManager;
    public MyListView listView;
    public Button[] optionButtons;
    /**
     * Has one slot per tab button, indexed by dataManager.currentTab. It is set to true after a
     * successful batch subscribe and cleared in onPause.
     */
    public boolean[] subscribedFlags;
    public TextView statusText;
    /**
     * Created lazily in resetSession with this activity as payload; onItemUpdate reads the
     * activity back through it.
     */
    public TaggedHolder updateHandler;
    public final BackClickListener buttonListener = new BackClickListener(this, 9);

    @Override
    public final synchronized void resetSession() {
        int tab = this.dataManager.currentTab;
        if (this.subscribedFlags[tab]) {
            return;
        }
        Logger2.info("IndexActivity", "onConnectionEstablished [" + tab + "]");
        try {
            // Each tag, item set and listener are added together, so the three lists stay
            // index-aligned for subscribeItems.
            ArrayList<String> sessionTagList = new ArrayList<>();
            ArrayList<SubscriptionItems> itemsList = new ArrayList<>();
            ArrayList callbackList = new ArrayList<>();
            if (this.updateHandler == null) {
                this.updateHandler = new TaggedHolder(this, 9);
            }
            SubscriptionItems teletextItems = new SubscriptionItems("TELETEXT");
            teletextItems.setItems(IndexCodes.majorIndexCodes);
            teletextItems.setSchema(IndexCodes.indexFieldNames);
            sessionTagList.add("Indentifier_Index");
            itemsList.add(teletextItems);
            callbackList.add(this);
            // Realtime futures subscribe the HK futures codes. Otherwise another code set is used,
            // and the timestamp stream is added here.
            if (((ITDLApplication) getApplicationContext()).isRealtimeFutures()) {
                SubscriptionItems futuresItems = new SubscriptionItems("FUTURES");
                futuresItems.setItems(IndexCodes.hkFuturesCodes);
                futuresItems.setSchema(IndexCodes.quoteFieldNames);
                sessionTagList.add("Indentifier_Futures");
                itemsList.add(futuresItems);
                callbackList.add(this);
            } else {
                SubscriptionItems futuresItems2 = new SubscriptionItems("FUTURES");
                futuresItems2.setItems(IndexCodes.cusChhCodes);
                futuresItems2.setSchema(IndexCodes.quoteFieldNames);
                sessionTagList.add("Indentifier_Futures");
                itemsList.add(futuresItems2);
                callbackList.add(this);
                SubscriptionItems teletextItems2 = new SubscriptionItems("TELETEXT");
                teletextItems2.setItems(TimestampInfo.SUBSCRIBE_ITEMS);
                teletextItems2.addSchemaField("Timestamp");
                sessionTagList.add("Indentifier_Time");
                itemsList.add(teletextItems2);
                callbackList.add(this);
            }
            SubscriptionItems worldIndexItems = new SubscriptionItems("WORLDINDEX");
            worldIndexItems.setItems(IndexCodes.globalIndexCodes);
            worldIndexItems.setSchema(IndexCodes.shortFieldNames);
            sessionTagList.add("Indentifier_WorldIndex");
            itemsList.add(worldIndexItems);
            callbackList.add(this);
            // The result is discarded; the call only makes getInstance run, and a null instance
            // would throw here.
            BookmarkManager.getInstance().getClass();
            // This name is only read inside the realtime branch below, where it is always
            // "WORLDINDEX".
            String worldIndexRealtime = ((ITDLApplication) getApplicationContext()).isRealtimeWorldIndex() ? "WORLDINDEX" : "WORLDINDEXDELAY";
            if (((ITDLApplication) getApplicationContext()).isRealtimeWorldIndex()) {
                SubscriptionItems sseiItems = new SubscriptionItems(worldIndexRealtime);
                sseiItems.setItems(IndexCodes.sseMainCodes);
                sseiItems.setSchema(IndexCodes.shortFieldNamesAlias);
                sessionTagList.add("Indentifier_SSEI");
                itemsList.add(sseiItems);
                callbackList.add(this);
            } else if (((ITDLApplication) getApplicationContext()).isRealtimeFutures()) {
                SubscriptionItems teletextItems3 = new SubscriptionItems("TELETEXT");
                teletextItems3.setItems(TimestampInfo.SUBSCRIBE_ITEMS);
                teletextItems3.addSchemaField("Timestamp");
                sessionTagList.add("Indentifier_Time");
                itemsList.add(teletextItems3);
                callbackList.add(this);
            }
            SubscriptionItems sseiItems2 = new SubscriptionItems("WORLDINDEX");
            sseiItems2.setItems(IndexCodes.sseAbCodes);
            sseiItems2.setSchema(IndexCodes.shortFieldNamesAlias);
            sessionTagList.add("Indentifier_SSEI_2");
            itemsList.add(sseiItems2);
            callbackList.add(this);
            SubscriptionItems ssiItems = new SubscriptionItems("WORLDFUTURES");
            ssiItems.setItems(IndexCodes.ssiCodes);
            ssiItems.setSchema(IndexCodes.quoteFieldNamesShort);
            sessionTagList.add("Indentifier_WorldFutures");
            itemsList.add(ssiItems);
            callbackList.add(this);
            SubscriptionItems szItems = new SubscriptionItems("WORLDINDEX");
            szItems.setItems(IndexCodes.szCodes);
            szItems.setSchema(IndexCodes.quoteFieldNamesAlias);
            sessionTagList.add("Indentifier_WorldDelayIndex");
            itemsList.add(szItems);
            callbackList.add(this);
            // The flag is set only after subscribeItems returns. If anything throws, it stays
            // false, and the next call retries the whole batch.
            subscribeItems(sessionTagList, itemsList, callbackList);
            this.subscribedFlags[tab] = true;
            Logger2.info("IndexActivity", "SoldaNorSubscribeItemsInBatch!");
        } catch (Exception e) {
            Logger2.error("IndexActivity", "Exception: " + e.toString());
        }
    }

    /**
     * Adds the SSEI item to the batch lists when they are given; otherwise
     * re-subscribes it directly.
     */
    public final void subscribeSsei(ArrayList keys, ArrayList tags, ArrayList subscriptions, String ssei) {
        SubscriptionItems itemsToSubscribe = new SubscriptionItems("WORLDINDEX");
        itemsToSubscribe.addItem(ssei);
        itemsToSubscribe.setSchema(IndexCodes.shortFieldNamesAlias);
        String tag = "Indentifier_SSEI_" + ssei;
        Logger2.v("LS_ClientSubscriberHandler", "SoldaNorSubscribeItem=" + tag);
        // Batch mode: when all three lists are given, the item is only appended for a later
        // subscribeItems call. The isItemRegistered result is not used on this path.
        if (keys != null && tags != null && subscriptions != null) {
            keys.add(tag);
            tags.add(itemsToSubscribe);
            subscriptions.add(this);
            isItemRegistered(tag);
            return;
        }
        // Direct mode resubscribes only a tag that is already registered; an unregistered tag
        // leads to no subscription at all.
        boolean exist = isItemRegistered(tag);
        if (exist) {
            try {
                // Blocks the calling thread for 350 ms before subscribing again; an interrupt is
                // logged and the subscribe still goes ahead.
                Thread.sleep(350L);
            } catch (InterruptedException e) {
                Logger2.error("LS_ClientSubscriberHandler", "To Click, UnsubscribeItem after sleep 350=>InterruptedException: " + e.toString());
            }
            boolean result = subscribeItemWithListener(tag, itemsToSubscribe, this);
            Logger2.v("LS_ClientSubscriberHandler", "Subscribed item SSE1/SS300=>isClickHandler=true=>success=" + result);
        }
    }

    /**
     * Free mode takes priority over the tab. Tab 2 (SSE/SZSE, IndexCodes group 2) shows the China
     * data notice, and all other tabs show the delay notice.
     */
    public final void updateStatusText() {
        if (AppConfig.freeMode) {
            this.statusText.setText(getResources().getString(R.string.str_delay_my_stock) + "(" + getResources().getString(R.string.configuration_free) + ")");
        } else if (this.dataManager.currentTab == 2) {
            this.statusText.setText(getResources().getString(R.string.str_cnshidata));
        } else {
            this.statusText.setText(getResources().getString(R.string.str_delay10mins));
        }
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Jumps to the chart only when the chart display preference is off and the reported
        // orientation value is 3.
        if (!SharedPrefsManager.getMixInstance().isChartDisplayMethod() && orientation == 3) {
            this.dataManager.forwardToChartActivity();
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        switchToActivityWithIntent(IndexChartActivity.class, intent);
    }

    @Override
    public final void onItemUpdate(String itemKey, int n, String tag, UpdateInfo itemUpdate) {
        // Every incoming update, of any item, cancels all pending loading tasks first.
        LoadingTask.cancelAllTasks();
        TaggedHolder holder = this.updateHandler;
        // Throws NullPointerException if resetSession has not yet created updateHandler, so
        // updates are expected only after a subscribe.
        holder.getClass();
        if ("Indentifier_Time".equals(itemKey)) {
            HashMap assertList = ((IndexActivity) holder.payload).dataManager.changedKeys;
            String key = ((IndexActivity) holder.payload).dataManager.currentKey;
            Logger2.v("p", "IDENTIFIER_TIME=>" + key + ", IsRealtimeFutures: " + ((ITDLApplication) ((IndexActivity) holder.payload).getApplicationContext()).isRealtimeFutures());
            // A null currentKey marks the first timestamp since onCreate or onPause. Only then
            // does the one-off fetch and subscription below run, because currentKey is filled in
            // right after.
            if (key == null) {
                if (!((ITDLApplication) ((IndexActivity) holder.payload).getApplicationContext()).isRealtimeFutures()) {
                    // Without realtime futures, the six listed front and next-month contracts are
                    // fetched once over HTTP instead.
                    HttpRequestHelper.getFutures(((IndexActivity) holder.payload).topActivity, 6, "HSI:1,HSI:2,HHI:1,HHI:2,HTI:1,HTI:2", new ActionHandler((IndexActivity) holder.payload, 7));
                }
                if (!((ITDLApplication) ((IndexActivity) holder.payload).getApplicationContext()).isRealtimeWorldIndex()) {
                    ArrayList keys = new ArrayList<>();
                    ArrayList tags = new ArrayList<>();
                    ArrayList subscriptions = new ArrayList<>();
                    // Each delayed SSEI code is collected in batch mode and then sent as one
                    // subscribeItems call.
                    for (String str : WorldIndex.TypeName_SSEI_DELAY) {
                        ((IndexActivity) holder.payload).subscribeSsei(keys, tags, subscriptions, str);
                    }
                    ((IndexActivity) holder.payload).subscribeItems(keys, tags, subscriptions);
                }
            }
            IndexHelper timeHolder = ((IndexActivity) holder.payload).dataManager;
            String newValue = itemUpdate.getNewValue("Timestamp");
            synchronized (timeHolder) {
                // keep at most the first 8 characters of the timestamp
                if (newValue != null) {
                    // For example, "  09:30:15.250 " trims to "09:30:15.250" and is cut to
                    // "09:30:15", while "09:30" is kept whole.
                    timeHolder.currentKey = newValue.trim().length() >= 8 ? newValue.trim().substring(0, 8) : newValue.trim();
                    return;
                }
            }
            return;
        }
        // Non-timestamp updates that arrive while the activity is in the background are dropped;
        // the thread only yields.
        if (((IndexActivity) holder.payload).inBackground) {
            Thread.yield();
        } else {
            // Each update gets its own RequestThread, so the processing in IndexUpdateTask runs
            // off the calling thread.
            new RequestThread(18, holder, new IndexUpdateTask(holder, itemKey, n, tag, itemUpdate)).start();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only the option button opens the options list; clicks from any other view are ignored.
        if (vId != R.id.option_btn) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), (Class<?>) IndexOptionsListActivity.class);
        // CLEAR_TOP reuses an existing options list activity on the stack instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        SwitchForwardActivity(IndexOptionsListActivity.class, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        String activityName = "IndexActivity";
        Logger2.info(activityName, "IndexActivity onCreate");
        findViewById(R.id.option_btn).setOnClickListener(this);
        this.statusText = (TextView) findViewById(R.id.page_title_bar);
        this.listView = (MyListView) findViewById(R.id.index_listview);
        // Setting intentHandler to this routes the helper's intents to handleIntent, which opens
        // IndexChartActivity.
        this.dataManager = new IndexHelper(this, getDisplayContext(), this.listView);
        this.dataManager.intentHandler = this;
        this.dataManager.loadIndexData(this.buttonListener);
        // The order world, europe, japan, hk, asia fixes each button's tab index i, and that index
        // also selects the subscribedFlags slot.
        int[] buttonIds = {R.id.index_world, R.id.index_europe, R.id.index_japan, R.id.index_hk, R.id.index_asia};
        this.optionButtons = new Button[5];
        this.subscribedFlags = new boolean[5];
        for (int i = 0; i < this.optionButtons.length; i++) {
            if (i == 0) {
                // Started once, on the first pass of the loop, before any button listener is
                // attached.
                new RequestThread(15, this, new HighlightTask(0, 3, this)).start();
            }
            Button button = (Button) findViewById(buttonIds[i]);
            button.getText().toString();
            button.setOnClickListener(new IndexClickListener(this, i));
            this.optionButtons[i] = button;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Resetting currentKey makes the next timestamp update repeat the one-off futures fetch
        // and SSEI subscription.
        this.dataManager.currentKey = null;
        this.dataManager.changedKeys.clear();
        // Clearing every tab flag lets resetSession subscribe each tab again after the pause.
        if (this.subscribedFlags != null) {
            int i = 0;
            while (true) {
                boolean[] zArr = this.subscribedFlags;
                if (i >= zArr.length) {
                    break;
                }
                zArr[i] = false;
                i++;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        trackScreen(PageId.INDEX);
        // The static refresh request is consumed here, so one set of needsRefresh triggers only
        // one reload.
        if (needsRefresh) {
            this.dataManager.setDisplayResIds();
            needsRefresh = false;
        }
        updateStatusText();
        // The status text is refreshed first, and then action 8 is run on its own RequestThread on
        // every resume.
        new RequestThread(16, this, new ActionRunnable(this, 8)).start();
        Codec.getInstance();
        // The ad is requested for the parent activity under the "page3" key and handled by action
        // 7.
        AdManager.showAdIfReady(getParent(), "page3", new MultiActionHandler(this, 7));
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return IndexGroup.groupHelper;
    }
}
