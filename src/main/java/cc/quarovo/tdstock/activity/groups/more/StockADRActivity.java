/*
 * Lists stock rows fetched from the server's stockAdrAction endpoint, or a single placeholder row
 * in offline mode. onCreate wires the back button, queues TaskDispatcher selector 11 on the
 * background executor, and builds a MultiTypeListAdapter over the static adrList. onResume records
 * the screen and shows a banner. It then either fills the offline row or, when the app is not
 * paused, clears the list and starts a session answered by StockADRCallback. onPause hands the
 * activity to SessionManager.onActivityDestroyed.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import app.handler.AnalysisClickHandler;

import app.analytics.ActivityGroupController;
import app.dialog.SessionManager;
import app.diary.MultiTypeListAdapter;
import app.diary.StockRowHolder;
import app.dispatch2.MultiActionHandler;
import app.dispatch2.TaskDispatcher;
import app.dispatch4.ActivityClickDispatcher;
import app.error.AppConfig;
import app.executors.AppExecutors;
import logging.ErrorLogger;
import app.page.PageId;
import app.ui.BaseStockActivity2;
import ad.banner.AdManager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class StockADRActivity extends BaseStockActivity2 {
    /**
     * The static adapter and list are shared by all instances. Each onCreate replaces both, and
     * the adapter reads the exact list object it was given.
     */
    public static MultiTypeListAdapter adrAdapter;
    public static ArrayList adrList;
    public ListView listView;
    public Button backButton;
    public SharedPreferences preferences;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493066);
        this.backButton = (Button) findViewById(2131297194);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new ActivityClickDispatcher(this, 4));
        this.listView = (ListView) findViewById(2131297196);
        ((ExecutorService) AppExecutors.getInstance().backgroundExecutor).execute(new TaskDispatcher(this, 11));
        adrList = new ArrayList();
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(0);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = adrList;
        adrAdapter = adapter;
        this.listView.setOnItemClickListener(new AnalysisClickHandler(this, 11));
        this.listView.setAdapter(adrAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        trackScreen(PageId.STOCK_ADR);
        AdManager.showAdIfReady(getParent(), "page7", new MultiActionHandler(this, 24));
        // In offline mode no request is made. The list holds exactly one row: its name shows a
        // fixed string resource, its other text cells are empty, and its volume is 90000.
        if (AppConfig.offlineMode) {
            adrList.clear();
            StockRowHolder item = new StockRowHolder();
            item.volume = 90000L;
            item.codeText = new TextView(this);
            item.nameText = new TextView(this);
            item.lastText = new TextView(this);
            item.changeText = new TextView(this);
            item.rateText = new TextView(this);
            item.codeText.setText("");
            item.nameText.setText(getResources().getString(2131886347));
            item.lastText.setText("");
            item.changeText.setText("");
            item.rateText.setText("");
            adrList.add(item);
            // Tells the adapter to redraw from the single offline row.
            adrAdapter.notifyDataSetChanged();
        } else {
            // Online, the visible rows are redrawn first. So when the app is paused, the previous
            // rows stay and the method returns without a request.
            this.listView.invalidateViews();
            if (ITDLApplication.instance.paused) {
                return;
            }
            // The list is emptied and the adapter notified before the request, so no stale rows
            // show while the reply is pending.
            adrList.clear();
            adrAdapter.notifyDataSetChanged();
            new SessionManager(this).startSession(ErrorLogger.buildUrl("https://", AppConfig.getServerHost(), "/iphone/stockAdrAction.do"), false, new StockADRCallback(this));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager.onActivityDestroyed(this);
    }
}
