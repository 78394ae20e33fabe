/*
 * Shows a list loaded from one of several server URLs, picked by the static requestIndex. onCreate
 * wires the back button and title, queues TaskDispatcher selector 10 on the background executor,
 * and builds a MultiTypeListAdapter over the static contentList. On each onResume, unless the app
 * is paused, it blanks the title, empties the list and starts a session whose reply goes to
 * ShortSellContentCallback. onPause hands the activity to SessionManager.onActivityDestroyed.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import app.handler.AnalysisClickHandler;

import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.diary.MultiTypeListAdapter;
import app.dispatch2.TaskDispatcher;
import app.dispatch4.ActivityClickDispatcher;
import app.error.AppConfig;
import app.executors.AppExecutors;
import app.ui.BaseStockActivity2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class ShortSellContentActivity extends BaseStockActivity2 {
    public static int selectedRow;
    public static int selectedColumn;
    public static int scrollIndex;
    public static int scrollTop;
    public static MultiTypeListAdapter contentAdapter;
    public static ArrayList contentList;
    /**
     * Indexes UrlTemplates.shortSellUrls. It must be within that array's bounds when onResume
     * runs, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public static int requestIndex;
    public ListView listView;
    public Button backButton;
    public TextView titleText;
    public SharedPreferences preferences;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493065);
        this.backButton = (Button) findViewById(2131297194);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new ActivityClickDispatcher(this, 3));
        this.titleText = (TextView) findViewById(2131297648);
        this.listView = (ListView) findViewById(2131297195);
        ((ExecutorService) AppExecutors.getInstance().backgroundExecutor).execute(new TaskDispatcher(this, 10));
        contentList = new ArrayList();
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(4);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = contentList;
        // Each new instance overwrites this static field, so it points to the adapter of the most
        // recently created screen.
        contentAdapter = adapter;
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new AnalysisClickHandler(this, 10));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!ITDLApplication.instance.paused) {
            // Blanking the title and rows before the request means the old content is gone while
            // the new reply is pending.
            this.titleText.setText("");
            contentList.clear();
            contentAdapter.notifyDataSetChanged();
            // The template picked by requestIndex is formatted with the server host as its only
            // argument. With requestIndex 0, the first shortSellUrls entry is used.
            new SessionManager(this).startSession(String.format(UrlTemplates.shortSellUrls[requestIndex], new Object[]{AppConfig.getServerHost()}), false, new ShortSellContentCallback(this));
        }
        // Runs whether or not a request was started, including while paused.
        this.listView.invalidateViews();
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager.onActivityDestroyed(this);
    }
}
