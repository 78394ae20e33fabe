/*
 * Shows a fixed list of six futures rows, each starting at "--", and keeps them filled from one
 * live subscription. resetSession subscribes all copItems, with the MM and Cop fields, under a
 * single key. onItemUpdate accepts only updates for that key and processes each one on a new
 * thread through the lazily created dataHandler. The title comes from a shared stored value that
 * onResume reads once and then clears.
 */
package cc.quarovo.tdstock.activity.groups.index;

import app.adapter.MultiViewAdapter;
import app.analytics.ActivityGroupController;
import app.base.RequestThread;
import app.diary.StockRowHolder2;
import app.error.AppConfig;
import app.error.SubscriptionItems;
import app.task.TaskRunnable2;
import app.text2.IndexCodes;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import app.util2.ComponentWrapper;
import app.util2.LoadingTask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.IndexGroup;

import com.soldanor.ls_client.UpdateInfo;

import java.util.Vector;

public class IndexCOPListActivity extends BaseStockActivity2 {
    /**
     * Array order fixes each row's position in the list, from 0 to 5.
     */
    public static final String[] copItems = {"HSI:1", "HSI:2", "HTI:1", "HTI:2", "HHI:1", "HHI:2"};
    public ListView copListView;
    public ComponentWrapper dataHandler;
    public Vector rows;
    public TextView titleText;

    @Override
    public final void resetSession() {
        try {
            if (this.dataHandler == null) {
                // The handler is created once and reused on later session resets; onItemUpdate
                // relies on it existing.
                this.dataHandler = new ComponentWrapper(this, 9);
            }
            SubscriptionItems futuresItems = new SubscriptionItems("FUTURES");
            futuresItems.setItems(copItems);
            futuresItems.addSchemaField("MM");
            futuresItems.addSchemaField("Cop");
            // All six codes share the one key "IndexCOPListActivity00", which onItemUpdate uses to
            // filter updates.
            subscribeItemWithListener("IndexCOPListActivity00", futuresItems, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemUpdate(String itemKey, int n, String tag, UpdateInfo itemUpdate) {
        LoadingTask.cancelAllTasks();
        // Updates under any other key are ignored, though loading tasks have already been
        // cancelled.
        if ("IndexCOPListActivity00".equals(itemKey)) {
            ComponentWrapper handler = this.dataHandler;
            handler.getClass();
            // Each matching update is processed on its own RequestThread with the update's
            // position and tag.
            new RequestThread(19, handler, new TaskRunnable2(handler, n, tag, itemUpdate)).start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_cop_list);
        this.titleText = (TextView) findViewById(R.id.page_title_bar);
        findViewById(R.id.index_option_back).setOnClickListener(new BackClickListener(this, 10));
        this.copListView = (ListView) findViewById(R.id.cop_list);
        this.rows = new Vector();
        int i = 0;
        for (String itemCode : copItems) {
            StockRowHolder2 row = new StockRowHolder2();
            row.nameView = new TextView(this);
            row.priceView = new TextView(this);
            // updateTime here holds the row's position in copItems, from 0 to 5, rather than a
            // time.
            row.updateTime = i;
            row.code = itemCode;
            // Until data arrives, each row shows the month label built with a "--" placeholder and
            // a "--" price.
            row.nameView.setText(IndexCodes.futuresMonthLabel(itemCode, "--"));
            row.priceView.setText("--");
            this.rows.add(row);
            i++;
        }
        // Adapter mode 2 renders the six row holders as this list's rows.
        MultiViewAdapter showBrokerAdapter = new MultiViewAdapter(this, LayoutInflater.from(this), this.rows, 2);
        this.copListView.setAdapter(showBrokerAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The stored title is read once and then reset to "". A later resume without a new value
        // keeps the title shown, unless free mode replaces it.
        String topTitle = ITDLApplication.getStockInfo("top.bar.title");
        if (AppConfig.freeMode) {
            this.titleText.setText("COP(" + getResources().getString(R.string.configuration_free) + ")");
        } else if (topTitle != null && topTitle.length() > 0) {
            this.titleText.setText(topTitle);
        }
        // postInvalidate asks for a redraw from the view's thread, whichever branch ran.
        this.titleText.postInvalidate();
        ITDLApplication.putStockInfo("top.bar.title", "");
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return IndexGroup.groupHelper;
    }
}
