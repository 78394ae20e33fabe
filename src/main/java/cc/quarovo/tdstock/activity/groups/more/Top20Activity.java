/*
 * Shows one ranked stock list chosen through the stored "activity.camefrom" and "top.bar.title"
 * values. Each resume picks the list type, title and column headers. It then subscribes to the
 * stream when connected, or otherwise fetches the list once over HTTP through Top20Callback.
 * Stream updates reach onItemUpdate and go to a DispatchTask on a new DispatchThread unless the
 * screen is paused. onIndex resubscribes or reconnects as the stream status changes.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ad.banner.AdManager;
import app.adapter.MultiViewAdapter;
import app.page.PageId;
import app.base.ProtocolUtils;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.model.Top20StockInfo;
import app.dispatch4.DispatchThread;
import app.dispatch4.Top20ClickListener;
import app.dispatch4.ItemClickListener;
import app.dispatch4.Top20Listener;
import app.error.AppConfig;
import app.error.QuotaPooling;
import app.error.SubscriptionItems;
import constants.UrlConstants;
import app.dialog.SessionManager;
import logging.Logger2;
import app.analytics.ActivityGroupController;
import app.dispatch3.DispatchTask;
import app.ui.BaseStockActivity2;
import app.util2.LoadingTask;

import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;

public class Top20Activity extends BaseStockActivity2 {

    public ListView listView = null;
    public MultiViewAdapter adapter = null;
    /**
     * This is the same list given to the adapter; onResume clears it and notifies the adapter
     * before an HTTP fetch.
     */
    public final ArrayList items = new ArrayList();
    public TextView delayLabel = null;
    public TextView updateTimeView = null;
    public TextView firstColumnHeader = null;
    public TextView secondColumnHeader = null;
    public TextView titleView = null;
    /**
     * This is false for volume or turnover lists and true for every other list; onResume sets it
     * together with the column headers.
     */
    public boolean priceMode = true;

    public static final int INITIAL_INDEX = 0;

    public String title = null;
    public String listType = null;

    /**
     * This holds the id of the latest stream subscription; subscribeTop20 replaces it each time it
     * subscribes.
     */
    public String subscriptionId = "";
    /**
     * This is set in onPause and cleared in onResume; while it is true, onItemUpdate drops stream
     * updates.
     */
    public boolean paused = false;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.d("Top20Activity","Top20Activity onCreate");

        setContentView(R.layout.top_20_layout);

        delayLabel = (TextView) findViewById(R.id.label_22);
        titleView = (TextView) findViewById(R.id.top_bar_title);
        firstColumnHeader = (TextView) findViewById(R.id.first_column_txt);
        secondColumnHeader = (TextView) findViewById(R.id.second_column_txt);

        // The update-time row is shown only for delayed-feed or trade-enabled sessions, matching
        // when fetchTop20 asks for delayed data.
        if (session.isDelayedFeed() || session.isTradeEnabled()) {
            findViewById(R.id.update_time_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.update_time_container).setVisibility(View.GONE);
        }

        listView = (ListView) findViewById(R.id.listViewTop20);
        adapter = new MultiViewAdapter(this, this, items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 1));

        //set back button
        Button backButton = (Button) findViewById(R.id.back_button);
        Button portfolioButton = (Button) findViewById(R.id.portfolio_button);

        backButton.setOnClickListener(new Top20ClickListener(this, 0));
        portfolioButton.setOnClickListener(new Top20ClickListener(this, 1));

        updateTimeView = (TextView) findViewById(R.id.update_time);

        View takePhotoButton = findViewById(R.id.btn_portfolio_3);

        // The button is hidden only when the account is unpaid and the app lacks the usage
        // feature.
        if (!session.isPaidAccount() && !ITDLApplication.instance.hasUsageFeature())
            takePhotoButton.setVisibility(View.GONE);
        else
            takePhotoButton.setVisibility(View.VISIBLE);


        takePhotoButton.setOnClickListener(new Top20ClickListener(this, 2));
    }

    public final void fetchTop20() {
        String[] entries = UrlConstants.ENTRIES;
        String host = AppConfig.getHost();
        // The request is built from the scheme, the host, the getActive.do path and listType, so
        // listType must be set first. With a delayed feed or trading enabled, "&delay=true" is
        // appended.
        String url = ProtocolUtils.concat4("https://", host, "/iphone/getActive.do?act=", listType);
        if (session.isDelayedFeed() || session.isTradeEnabled())
            url += "&delay=true";

        SessionManager sessionManager = new SessionManager(this);
        sessionManager.startSession(url, false, new Top20Callback(this));
    }

    public final void subscribeTop20() {
        // The base class reports the stream state from super.onResume, before the first resume
        // has picked listType; onResume subscribes once it has.
        if (!session.streamClient.isConnected() || listType == null)
            return;

        // When quota pooling takes over, it serves the list through Top20Listener and no stream
        // subscription is made.
        if (QuotaPooling.subscribePoolingIfRequired(this, new Top20Listener(this)))
            return;

        Logger2.v("Top20Activity", "LS SubscribeTop20 done.");
        // Each subscription gets a fresh id, and onResume or onIndex removes this class's old
        // subscriptions before calling here.
        subscriptionId = nextUniqueId();

        final SubscriptionItems item = new SubscriptionItems("STOCKLIST");
        item.addItem(listType);
        // The schema is looked up by listType, so a list type missing from ITEM_FIELDS gives no
        // field schema.
        item.setSchema(Top20StockInfo.ITEM_FIELDS.get(listType));

        subscribeItemWithListener(subscriptionId, item, this);
    }

    @Override
    public final void onIndex(int index) {
        Logger2.d("Top20Activity", ProtocolUtils.connectionStatusName(index));
        super.onIndex(index);
        // Status 2 drops this class's old subscriptions and subscribes again; any other status
        // asks the session to reconnect. Both branches do nothing while session.connecting is set.
        if (index == 2) {
            if (!session.connecting) {
                //Remove old subscription
                session.removeSubscriptions(this.getClass());
                //Subscribe new one
                subscribeTop20();
            }
        } else {
            if (!session.connecting) {
                session.reconnect(null);
            }
        }
    }

    @Override
    public final void onItemUpdate(String itemName, int itemPos, String key, UpdateInfo updateInfo) {
        // Pending loading tasks are cancelled on every update, even when the update is then
        // dropped for a paused screen.
        LoadingTask.cancelAllTasks();

        Logger2.d("Top20Activity", "typeName=" + itemName + "," + itemPos + "," + key + "," + updateInfo.getItemName());

        if (paused)
            return;

        try {
            DispatchTask task = new DispatchTask(this, updateInfo, key, 6);
            new DispatchThread(2, this, task).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        Logger2.d("Top20Activity", "Top20Activity onBackPressed");

        // The origin tag is cleared so a later resume doesn't reapply a stale list choice.
        ITDLApplication.putStockInfo("activity.camefrom", "");

        Intent intent = new Intent(getApplicationContext(), MoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // This switches to tab 4 and shows MoreActivity, clearing screens above it.
        switchTabWithIntent(4,
                MoreGroup.groupHelper,
                MoreActivity.class,
                intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        trackScreen(PageId.TOP20);
        AdManager.showAdIfReady(
                this.getParent(),
                "page14",
                new Top20Listener(this)
        );
        Logger2.d("Top20Activity", "Top20Activity onResume");

        // Cleared before any subscribe, so updates from the new subscription are not dropped.
        paused = false;

        // The list comes from the origin tag, also on the first resume (the group recreates this
        // screen when a list is picked). For example, "STOCKLIST_NetGainers" becomes listType
        // "NetGainers", and the title is read from "top.bar.title". Without a tag the first resume
        // defaults to NetGainers.
        String lastActivity = ITDLApplication.getStockInfo("activity.camefrom");
        if (lastActivity != null && lastActivity.contains("STOCKLIST_")) {
            this.listType = lastActivity.replace("STOCKLIST_", "");
            String stockListName = ITDLApplication.getStockInfo("top.bar.title");
            this.title = stockListName;
        } else if (listType == null) {
            listType = "NetGainers";
            title = getResources().getString(R.string.more_list_top20);
        }

        ProtocolUtils.appendAndLog(new StringBuilder("typeName="), listType, "Top20Activity");

        titleView.setText(title);

        // After the price, volume and turnover lists show volume and turnover columns; every other
        // list shows change and change percent.
        if (listType.indexOf("Volume") >= 0 || listType.indexOf("Turnover") >= 0) {
            // For example, "Turnover" or "Volume" lists get these headers and priceMode false.
            firstColumnHeader.setText(R.string.tablehead_volume);
            secondColumnHeader.setText(R.string.tablehead_turnover);
            priceMode = false;
        } else {
            firstColumnHeader.setText(R.string.tablehead_change);
            secondColumnHeader.setText(R.string.tablehead_changePercent);
            priceMode = true;
        }

        delayLabel.setVisibility(!AppConfig.delayMode ? View.GONE : View.VISIBLE);

        // When connected, the screen uses the live stream only. Otherwise it resets the time label
        // and rows and loads once over HTTP, unless the session is paused, in which case nothing
        // loads.
        if (session.streamClient.isConnected()) {
            //Remove old subscription
            session.removeSubscriptions(this.getClass());
            subscribeTop20();
        } else if (!session.paused) {
            updateTimeView.setText("--:--:--");
            if (this.items.size() > 0) {
                this.items.clear();
                this.adapter.notifyDataSetChanged();
            }
            fetchTop20();
        }
        // This redraws the visible rows so the new priceMode and headers apply to them.
        listView.invalidateViews();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger2.d("Top20Activity", "Top20Activity onPause");
        // This stops stream updates from being handled, and onActivityDestroyed is given this
        // screen as the app leaves it.
        paused = true;
        SessionManager.onActivityDestroyed(this);
    }

}
