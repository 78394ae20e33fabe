/*
 * Shows the diary entries for one stock in a list. onCreate wires the edit button, the settings
 * button and item clicks, and binds a DiaryAdapter to the diaryItems list. onResume reads the item
 * name, code and current price from the application's stored stock info, then loads the entries
 * through a DiaryLoadTask on a shared executor. Back goes to the BMP portfolio screen when the
 * usage feature is on and to the previous screen otherwise.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.handler.AnalysisClickHandler;

import app.ui.BaseStockActivity2;

import app.diary.DiaryAdapter;

import app.analytics.ActivityGroupController;

import app.monitor.portfolio.DiaryLoadTask;
import app.monitor.portfolio.PortfolioClickTask;

import app.ui.BackClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import logging.Logger2;

import app.executors.AppExecutors;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class StockDiaryActivity extends BaseStockActivity2 {
    public DiaryAdapter adapter;
    public ViewGroup container;
    public ArrayList diaryItems;
    public ListView diaryList;
    /**
     * Held as text, and onResume sets it to "0" when no usable price is stored.
     */
    public String currentPrice;
    public String itemCode;
    public TextView itemNameView;

    @Override
    public final void onBackPressed() {
        // With the usage feature on, back switches forward to BMPPortfolioActivity instead of
        // returning to the previous screen.
        if (ITDLApplication.instance.hasUsageFeature()) {
            switchForward(BMPPortfolioActivity.class);
        } else {
            goBack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockdiary);
        itemNameView = (TextView) findViewById(R.id.itemname);
        ViewGroup container = (ViewGroup) findViewById(R.id.diaryeditbtn);
        this.container = container;
        container.setFocusable(true);
        this.container.setClickable(true);
        this.container.setOnClickListener(new PortfolioClickTask(this, 2));
        findViewById(R.id.settingbtn).setOnClickListener(new BackClickListener(this, 14));
        this.diaryList = (ListView) findViewById(R.id.diarylist);
        this.diaryList.setOnItemClickListener(new AnalysisClickHandler(this, 1));
        this.diaryItems = new ArrayList();
        synchronized (this) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // The adapter keeps a reference to diaryItems itself, so entries added to that list
            // appear after the adapter is notified.
            DiaryAdapter adapter = new DiaryAdapter();
            adapter.inflater = inflater;
            adapter.entries = this.diaryItems;
            // Shared number format of the adapter shows up to four decimals
            NumberFormat format = DiaryAdapter.priceFormat;
            // priceFormat is static, so this setting reaches every DiaryAdapter: at most four
            // decimals and none forced, e.g. 1.234567 shows as 1.2346 and 3.0 as 3.
            format.setMaximumFractionDigits(4);
            format.setMinimumFractionDigits(0);
            this.adapter = adapter;
            this.diaryList.setAdapter(adapter);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ITDLApplication app = (ITDLApplication) getApplicationContext();
        this.itemNameView.setText(ITDLApplication.getStockInfo("diary.editing.itemname"));
        this.itemCode = ITDLApplication.getStockInfo("diary.editing.itemcode");
        String curPrice = ITDLApplication.getStockInfo("diary.editing.current.price");
        // A missing price and an empty price both fall back to "0", with different log lines so
        // the two cases can be told apart.
        if (curPrice == null) {
            Logger2.log("StockDiaryActivity", "Current  Price  values is null");
            curPrice = "0";
        } else if (curPrice.equals("")) {
            Logger2.log("StockDiaryActivity", "current Price  values is fail");
            curPrice = "0";
        }
        // The price is fixed before the load task is queued, and the task is handed to the
        // executor from AppExecutors instead of running inline.
        this.currentPrice = curPrice;
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new DiaryLoadTask(this, 0));
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // MoreGroup's controller is used only when MonitorGroup.groupHelper is null.
        ActivityGroupController activityGroupController = MonitorGroup.groupHelper;
        return activityGroupController != null ? activityGroupController : MoreGroup.groupHelper;
    }
}
