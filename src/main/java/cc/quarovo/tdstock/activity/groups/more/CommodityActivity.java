/*
 * Lists CME group futures with live prices and lets the user pick a tradable row to open its chart
 * or request a desired price. onResume fetches the code list from the app host through
 * CommodityCallback while this instance has no rows, and once commodityNames exists starts
 * RequestThread 28. resetSession subscribes the codes under the CMEGROUPFUTURE table with this
 * activity as listener, and onItemUpdate hands each update through the TaggedHolder to a
 * DispatchThread. Clicks keep a single selection that openChart, the orientation callback and the
 * desired price request all read.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.MultiViewAdapter;
import app.adapter.TextViewUpdater;
import app.analytics.ActivityGroupController;
import app.base.RequestThread;
import app.device.OrientationListener;
import app.dialog.SessionManager;
import app.dispatch4.DispatchThread;
import app.error.AppConfig;
import app.error.SubscriptionItems;
import app.imageload.ActionRunnable;
import app.notification.SharedPrefsManager;
import app.task.TaskRunnable2;
import app.ui.BaseStockActivity2;
import app.util2.LoadingTask;
import app.async.UrlTemplates;
import app.dispatch2.MultiActionHandler;
import app.holder.TaggedHolder;

import ad.banner.AdManager;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.chart.IndexChartActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.model.CommodityInfo;

import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger2;
import app.page.PageId;
import logging.ErrorLogger;

public class CommodityActivity extends BaseStockActivity2 implements
        OrientationListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Static, so the list is shared by all instances. onResume requests it while this instance
     * has no rows, since only CommodityCallback fills an instance's rows and tradableCodes.
     */
    public static HashMap commodityNames = null;
    /**
     * Indexed by list position in onItemClick and by selectedItem in openChart; null until loaded,
     * and resetSession and onItemClick both return early while it is null.
     */
    public static String[] commodityCodes = null;
    public Button mBackBtn;
    /**
     * Given to MultiViewAdapter at creation; its emptiness also decides in onResume whether the
     * code list is fetched.
     */
    public final HashMap desiredTextMonitor = new HashMap();
    /**
     * Index of the highlighted row, or -1 for none.
     */
    public int selectedItem = -1;
    public MultiViewAdapter multiViewAdapter;
    public TaggedHolder updateDispatcher;
    public ListView mListView;
    /**
     * The row view last highlighted, kept so its background can be reset when another row is
     * picked.
     */
    public View currentSelected;
    /**
     * Codes that respond to clicks; a click on a row whose code is absent does nothing.
     */
    public final ArrayList tradableCodes = new ArrayList();
    public TextView headerTextItem;

    @Override
   public final ActivityGroupController createTabNavigator() {
      return MoreGroup.groupHelper;
   }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.commodity_page);
        mBackBtn = (Button) this.findViewById(R.id.back_btn);
        mBackBtn.setFocusable(true);
        mBackBtn.setClickable(true);
        mBackBtn.setOnClickListener(this);
        mListView = (ListView) this.findViewById(R.id.listview);
        multiViewAdapter = new MultiViewAdapter(this, this, desiredTextMonitor);
        mListView.setAdapter(multiViewAdapter);
        mListView.setOnItemClickListener(this);
        headerTextItem = (TextView) this.findViewById(R.id.tv_tab_chart_item_code);
    }

    @Override
   public final synchronized void resetSession() {
        // Nothing is subscribed until the code list has been loaded.
        if (commodityCodes == null)
            return;
        Logger2.debug("CommodityActivity", "Commodity onConnectionEstablished...");
        try {
            // The holder is made before subscribing, so updates for this subscription find it set;
            // it is made once and then reused.
            if (updateDispatcher == null)
                updateDispatcher = new TaggedHolder(this, 14);
            final SubscriptionItems subscribeItems =
                    new SubscriptionItems("CMEGROUPFUTURE");
            subscribeItems.setItems(commodityCodes);
            subscribeItems.setSchema(CommodityInfo.FIELDS_ON_COMMODITYCHANGE);
            // A failure while building or subscribing is only logged.
            this.subscribeItemWithListener("CommodityActivity01", subscribeItems, this);
        } catch (final Exception e) {
            Logger2.error("CommodityActivity", "Exception: " + e.toString());
        }
    }

    @Override
   public final void onItemUpdate(final String tableName, final int itemPos, final String itemName,
         final UpdateInfo updateInfo) {

      // Pending loading tasks are cancelled on every update, including updates that are then
      // dropped.
      LoadingTask.cancelAllTasks();
        Logger2.debug("CommodityActivity", "Commodity onUpdate...");
        final TaggedHolder dispatcher = updateDispatcher;
        Logger2.debug("TAG", "in to onUpdate");
        // Updates arriving while the holder's payload reports an inactive UI are dropped, not
        // queued.
        if (!((CommodityActivity) dispatcher.payload).isUIActive) {
            Thread.yield();
            return;
        }
        final TaskRunnable2 updateTask = new TaskRunnable2(dispatcher, itemName, updateInfo, 5);
        // Each update runs on its own new DispatchThread.
        new DispatchThread(0, dispatcher, updateTask).start();
    }

    @Override
    public void onClick(final View view) {
        // Only the back button is registered with this listener; it returns to MoreActivity with
        // activities above it cleared.
        Intent i = null;
        i = new Intent(this.getApplicationContext(), MoreActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SwitchForwardActivity(MoreActivity.class, i);
    }

    @Override
    public final void onItemClick(final AdapterView listView, final View view, final int position,
            final long id) {
        Logger2.debug("TAG", "onItemClick");
        if (CommodityActivity.commodityCodes == null)
            return;
        // List positions map one-to-one onto commodityCodes.
        final String item_code = CommodityActivity.commodityCodes[position];
        if (!tradableCodes.contains(item_code))
            return;

        // Example: with nothing selected, a click on row 2 sets selectedItem to 2 and highlights
        // it; a second click on row 2 clears it to -1; a click on row 4 instead resets row 2's
        // background and highlights row 4.
        if (selectedItem == position) {
            selectedItem = -1;
            view.setBackgroundResource(R.drawable.stock_list_item_bg_app);
        } else {
            if (currentSelected != null)
                currentSelected.setBackgroundResource(R.drawable.stock_list_item_bg_app);
            selectedItem = position;
            view.setBackgroundResource(R.drawable.stock_list_item_down_app);
            currentSelected = view;
        }
        // With the chart-on-click preference every click calls openChart, which returns false
        // without effect when the click has just cleared the selection.
        if (SharedPrefsManager.getMixInstance().opensChartOnClick()) {
            openChart();
        } else if (selectedItem == position) {

            // Otherwise only a newly selected row shows a yellow not-set text, and RequestThread
            // 29 is started with a TextViewUpdater for it.
            final TextView txDesired = (TextView) view.findViewById(R.id.desiredPrice);
            txDesired.setText(R.string.desired_price_not_set);
            txDesired.setTextColor(Color.YELLOW);
            final TextViewUpdater action =
                    new TextViewUpdater(txDesired, 1);

            final RequestThread requestThread = new RequestThread(txDesired, action, 29);
            requestThread.start();

        }
    }

    @Override
   public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Logger2.debug("CommodityActivity", "onNewIntent executed !");
        setIntent(intent);
    }

    public final boolean openChart() {
        if (selectedItem == -1)
            return false;

        // commodityNames must hold this code; a missing key stores a null name.
        final String itemCode = CommodityActivity.commodityCodes[selectedItem];
        final String itemName = (String) commodityNames.get(itemCode);
        // The name goes into the shared stockInfo map and the code into the ITEM.CODE extra for
        // IndexChartActivity.
        ITDLApplication.stockInfo.put("current.stock.name", itemName);
        Logger2.debug("CommodityActivity", "itemName=" + itemName);
        final Intent i = new Intent(this, IndexChartActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra("ITEM.CODE", itemCode);
        switchToActivityWithIntent(IndexChartActivity.class, i);
        Logger2.debug("CommodityActivity", "forward to chart");
        return true;
    }

    @Override
    public final void onOrientationChanged(final int orientation) {
        // When clicks already open the chart, orientation changes are ignored; otherwise only the
        // value 3 opens the chart for the selected row.
        if (SharedPrefsManager.getMixInstance().opensChartOnClick())
            return;
        final int iDefOrientation = 3;
        if (iDefOrientation == orientation) {
            openChart();
        } else {
            return;
        }

    }

    @Override
   public final void onPause() {
        super.onPause();
      SessionManager.onActivityDestroyed(this);
    }

    @Override
   public final void onResume() {
      super.onResume();
      trackScreen(PageId.commodity);
        AdManager.showAdIfReady(getParent(), "page9", new MultiActionHandler(this, 14));
        // The code list is fetched only when online and this instance has no rows yet.
        if (!ITDLApplication.instance.paused && desiredTextMonitor.isEmpty()) {
            final String[] pastDates = UrlTemplates.holidayUrls;
            final String szUrl = ErrorLogger.concat("https://", AppConfig.getHost(),
                    "/iphone/getCmeGroupFutureList.do");
            final SessionManager sm = new SessionManager(this);
            sm.startSession(szUrl, false, new CommodityCallback(this));
        }
        // The RequestThread below starts only once commodityNames exists, even when the fetch
        // above was skipped.
        if (CommodityActivity.commodityNames == null)
            return;

        final ActionRunnable action1 = new ActionRunnable(this, 14);
        final RequestThread requestThread = new RequestThread(28, this, action1);
        requestThread.start();
    }
}
