/*
 * Displays oil price quotes: a headline block with name, price, change, rate and date fields, a
 * share button bound to the first subscribed oil item, and a list fed from the static quoteList.
 * onCreate wires the views and builds the adapter around a fresh quoteList. On each onResume,
 * unless the application's paused flag is set, it starts a session that requests the oil quote
 * endpoint with a history start date, and OilQuoteCallback receives the reply. onPause hands the
 * activity to SessionManager.onActivityDestroyed, pairing with the session started on resume.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import app.analytics.ActivityGroupController;
import app.diary.MultiTypeListAdapter;
import app.dialog.SessionManager;
import app.dispatch2.MultiActionHandler;
import app.dispatch4.ActivityClickDispatcher;
import app.dispatch4.QuoteShareTask;
import app.error.AppConfig;
import app.page.PageId;
import app.base.ProtocolUtils;
import app.ui.BaseStockActivity2;
import ad.banner.AdManager;
import app.util2.CommonUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.model.OilInfo;
import cc.quarovo.tdstock.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OilQuoteActivity extends BaseStockActivity2 {
    /**
     * Static, so every instance shares it. Each onCreate replaces it with a new empty list that
     * only the new adapter reads, so rows added to an older list do not show in the new one.
     */
    public static ArrayList quoteList;
    public LinearLayoutForListView listView;
    public TextView OilNameText;
    public TextView OilPriceText;
    public TextView OilChangeText;
    public TextView OilRateText;
    public TextView OilDateText;

    static {
        Calendar.getInstance();
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493127);
        this.OilNameText = (TextView) findViewById(2131297193);
        this.OilPriceText = (TextView) findViewById(2131297192);
        this.OilChangeText = (TextView) findViewById(2131297190);
        this.OilRateText = (TextView) findViewById(2131297191);
        this.OilDateText = (TextView) findViewById(2131297266);
        QuoteShareTask shareTask = new QuoteShareTask(this, 0);
        // All three values come from index 0 of parallel OilInfo arrays, so the code, monitor name
        // and icon name must stay aligned by position.
        shareTask.itemCode = OilInfo.SUBSCRIBE_ITEMS_CODE[0];
        shareTask.monitorName = OilInfo.SUBSCRIBE_ITEMS_NAME_4_MONITOR[0];
        shareTask.iconName = OilInfo.SUBSCRIBE_ITEMS_NAME_4_ICON[0];
        findViewById(2131296374).setOnClickListener(shareTask);
        findViewById(2131297194).setOnClickListener(new ActivityClickDispatcher(this, 0));
        this.listView = (LinearLayoutForListView) findViewById(2131297189);
        quoteList = new ArrayList();
        // The adapter holds the same list object as quoteList, so adding to quoteList and
        // notifying the adapter updates the screen without binding a new adapter.
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(3);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = quoteList;
        this.listView.setAdapter(adapter);
    }

    @Override
    public final Context getDisplayContext() {
        // Returns the hosting parent, so anything the base class shows with this context is
        // attached to the outer activity.
        return getParent();
    }

    @Override
    public final void onResume() {
        super.onResume();
        trackScreen(PageId.OIL_QUOTE);
        AdManager.showAdIfReady(getParent(), "page10", new MultiActionHandler(this, 22));
        // While the application is flagged paused, no request is made and the previous rows stay
        // on screen.
        if (!ITDLApplication.instance.paused) {
            // The hist parameter is today minus 20 days in yyyy-MM-dd form. Resumed on the 21st of
            // a month, for example, it asks for history from the 1st of that month.
            new SessionManager(this).startSession(ProtocolUtils.concat4("https://", AppConfig.getServerHost(), "/iphone/getoilquote.do?hist=", CommonUtils.formatDate(CommonUtils.subtractDays(new Date(), 20), "yyyy-MM-dd")), false, new OilQuoteCallback(this));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager.onActivityDestroyed(this);
    }
}
