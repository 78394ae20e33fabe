/*
 * Shows the result list for one analysis type, chosen by the static analysisIndex. onCreate builds
 * a MultiTypeListAdapter over the static contentList. onResume sets the title from the app's
 * stored "top.bar.title" value, shows the filter area only for index 1, and, unless the app is
 * paused, clears the list and requests that index's URL, with StockAnalysisContentCallback
 * handling the reply. onPause hands the activity to SessionManager.onActivityDestroyed.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.handler.AnalysisClickHandler;

import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.diary.MultiTypeListAdapter;
import app.dispatch4.ActivityClickDispatcher;
import app.error.AppConfig;
import app.ui.BaseStockActivity2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;

public class StockAnalysisContentActivity extends BaseStockActivity2 {
    public static MultiTypeListAdapter contentAdapter;
    public static ArrayList contentList;
    /**
     * Must be a valid index into UrlTemplates.analysisUrls when onResume runs, or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int analysisIndex;
    public ListView listView;
    public Button backButton;
    public TextView titleText;
    public ViewGroup filterLayout;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493067);
        this.backButton = (Button) findViewById(2131297194);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new ActivityClickDispatcher(this, 6));
        this.titleText = (TextView) findViewById(2131297648);
        this.filterLayout = (ViewGroup) findViewById(2131297701);
        this.listView = (ListView) findViewById(2131297511);
        contentList = new ArrayList();
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(5);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = contentList;
        // Each new instance overwrites this static field, so it points to the most recently
        // created adapter.
        contentAdapter = adapter;
        this.listView.setOnItemClickListener(new AnalysisClickHandler(this, 12));
        this.listView.setAdapter(contentAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.titleText.setText(ITDLApplication.getStockInfo("top.bar.title"));
        // Only index 1 shows the filter layout. Every other index uses GONE, so the hidden area
        // takes no space in the layout.
        if (analysisIndex == 1) {
            this.filterLayout.setVisibility(View.VISIBLE);
        } else {
            this.filterLayout.setVisibility(View.GONE);
        }
        this.listView.invalidateViews();
        // While paused, the previous rows remain and no request is made.
        if (!ITDLApplication.instance.paused) {
            contentList.clear();
            contentAdapter.notifyDataSetChanged();
            // The analysisUrls entry for analysisIndex is formatted with the server host as its
            // only argument.
            new SessionManager(this).startSession(String.format(UrlTemplates.analysisUrls[analysisIndex], new Object[]{AppConfig.getServerHost()}), false, new StockAnalysisContentCallback(this));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager.onActivityDestroyed(this);
    }
}
