/*
 * Shows warrant search results for the stock held in WarrantCBBCActivity. onCreate builds the list
 * with MultiTypeListAdapter type 6 and starts TaskDispatcher mode 13 on the background executor.
 * Each onResume searches the server with the static warrantParams filter, or with no filter when
 * isNeedLoadAllWarrant is set, and SearchWarrantCallback handles the reply. The static flags are
 * shared with other stock screens, which set or read them.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.dispatch2.TaskDispatcher;
import app.diary.MultiTypeListAdapter;
import app.error.AppConfig;
import app.executors.AppExecutors;
import app.stock.ItemClickHandler;
import app.stock.StockViewClickListener;
import app.ui.BaseStockActivity2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.StockGroup;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class SearchWarrantActivity extends BaseStockActivity2 {

    public Button backButton;

    public static boolean loading = false;
    /**
     * When true, onResume skips the search and the back-button title. onPause always clears it, so
     * the skip lasts only until the next pause.
     */
    public static boolean needsReload = false;

    public SharedPreferences prefs;

    public ListView listView;
    public ArrayList warrants;
    public MultiTypeListAdapter adapter;
    public static String[] warrantParams;
    /** Set by the quote screen: the next search lists all warrants of the stock, with no filter. */
    public static boolean isNeedLoadAllWarrant;
    /** One-shot flags that the stock pages read on resume and reset: show the auth button (BMP page) or the withdraw button (realtime page). */
    public static boolean showAuthInfo, showWithdrawButton;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return StockGroup.groupHelper;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.warrant_detail_layout);
        this.backButton = (Button) this.findViewById(R.id.back_button);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new StockViewClickListener(this,
                3));
        this.listView = (ListView) this.findViewById(R.id.list);
        this.warrants = new ArrayList();
        this.adapter = new MultiTypeListAdapter(
                LayoutInflater.from(this), this.warrants, 6);
        ((ExecutorService) AppExecutors.getInstance().backgroundExecutor).execute(new TaskDispatcher(this, 13));
        this.listView.setOnItemClickListener(new ItemClickHandler(
                this, 1));
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        needsReload = false;
        SessionManager.onActivityDestroyed(this);
    }

    @Override
    public final void onResume() {
        if (!needsReload) {
            if (!session.subscribeSuspended) {
                final SessionManager startSession = new SessionManager(this);
                String[] params = SearchWarrantActivity.warrantParams;
                // Loading all warrants replaces the filter with six empty values and clears the
                // flag, so it affects one search only.
                if (isNeedLoadAllWarrant) {
                    isNeedLoadAllWarrant = false;
                    params = new String[]{"", "", "", "", "", ""};
                }
                final String[] warrantParams = params;
                // The URL takes the base URL, WarrantCBBCActivity.warrantCode and six filter
                // values, so the params array needs at least six entries.
                startSession.startSession(String.format(
                        UrlTemplates.warrantSearchUrl,
                        AppConfig.getBaseUrl(), WarrantCBBCActivity.warrantCode,
                        warrantParams[0], warrantParams[1], warrantParams[2],
                        warrantParams[3], warrantParams[4], warrantParams[5]),
                        false, new SearchWarrantCallback(this));
            }
            // The back button shows the name of the warrant page's stock.
            this.backButton.setText((CharSequence) WarrantCBBCActivity.warrantName);
        }
        // super.onResume runs after the search has started. invalidateViews then redraws the rows
        // with whatever the list holds.
        super.onResume();
        this.listView.invalidateViews();
    }

}
