/*
 * Shows a news list and reloads it through SessionManager each time the page resumes, unless a
 * static one-shot flag asks to skip that reload. Results go to a MoreNewsFCallback built for this
 * page. The list and adapter live in static fields that each onCreate replaces.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ad.banner.AdManager;
import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.diary.MultiTypeListAdapter;
import app.dispatch2.MultiActionHandler;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;

public class MoreNewsFActivity extends BaseStockActivity2 {

    public Button backButton;
    public TextView titleView;
    public ListView newsList;
    public String[] queryLabels;
    public String[] queryCodes;
    public String[] queryParams;
    public static MultiTypeListAdapter sharedAdapter;
    public static String[] newsLabels;
    public static ArrayList newsItems;
    public boolean useQuery;
    /**
     * One-shot flag: the next onResume clears it and skips both the load and the redraw.
     */
    public static boolean skipNextRefresh;

    {
        this.useQuery = false;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    /**
     * Nothing is sent while the session is paused. useQuery chooses between a URL bounded by the
     * first two entries of getDateRange(queryParams) and an unbounded one; onResume resets
     * useQuery to false before calling this.
     */
    public final void loadNews() {
        if (session.paused) {
            return;
        }
        String urlMacro;
        if (this.useQuery) {
            String[] bounds = UrlTemplates.getDateRange(this.queryParams);
            urlMacro = UrlTemplates.getNewsUrl(bounds[0], bounds[1]);
        }
        else {
            urlMacro = UrlTemplates.getNewsUrl(null, null);
        }
        new SessionManager(this).startSession(urlMacro, false, new MoreNewsFCallback(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493051);
        this.titleView = (TextView) findViewById(R.id.subWinTitle);
        this.titleView.setText(getString(R.string.wiseheadnews_title));
        this.backButton = (Button) findViewById(R.id.back_left);
        this.backButton.setText(R.string.back);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new BackClickListener(this, 28));
        this.newsList = (ListView) findViewById(R.id.lvDaFAQ);
        MoreNewsFActivity.newsItems = new ArrayList();
        MoreNewsFActivity.sharedAdapter = new MultiTypeListAdapter(LayoutInflater.from(this), MoreNewsFActivity.newsItems, 2);
        this.newsList.setAdapter(MoreNewsFActivity.sharedAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The ad check runs before the skip flag is read, so it happens on every resume, including
        // skipped ones.
        AdManager.showAdIfReady(getParent(), "page6", new MultiActionHandler(this, 19));
        // Example: with skipNextRefresh true, this resume only clears it; the following resume
        // loads news again.
        if (MoreNewsFActivity.skipNextRefresh) {
        	MoreNewsFActivity.skipNextRefresh = false;
            return;
        }
        this.useQuery = false;
        loadNews();
        this.newsList.invalidateViews();
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager.onActivityDestroyed(this);
    }
}
