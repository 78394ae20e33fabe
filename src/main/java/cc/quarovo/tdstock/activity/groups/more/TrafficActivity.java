/*
 * Lists traffic options from the traffictextitem string array beside a fixed set of five icons,
 * through a TrafficAdapter bound to this activity. Row taps go to AnalysisClickHandler and the
 * back button to ActivityClickDispatcher. Each resume records the screen, offers the "page19" ad
 * and redraws the rows.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.handler.AnalysisClickHandler;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import app.dispatch2.MultiActionHandler;
import ad.banner.AdManager;
import app.page.PageId;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import app.dispatch4.ActivityClickDispatcher;
import app.dispatch4.TrafficAdapter;
import app.analytics.ActivityGroupController;
import app.ui.BaseStockActivity2;

public class TrafficActivity extends BaseStockActivity2 {

    public String[] menuItems = null;
    /**
     * The icons are kept in list order, one per traffic entry.
     */
    public final int[] iconResIds = new int[]{
            R.drawable.hk_tunnel_traffic_icon,
            R.drawable.trans_harbour_traffic_icon,
            R.drawable.china_tunnel_traffic_icon,
            R.drawable.eastern_traffic_icon,
            R.drawable.western_traffic_icon};

    public ListView listView = null;
    /**
     * The adapter is created at field initialization, before onCreate has loaded menuItems.
     */
    public final TrafficAdapter adapter = new TrafficAdapter(this);

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);

        menuItems = this.getResources().getStringArray(R.array.traffictextitem);

        listView = (ListView) findViewById(R.id.listViewTraffic);
        // -1 is the ARGB int for opaque white.
        listView.setDrawingCacheBackgroundColor(-1);
        listView.setAdapter(adapter);
        // Row taps are routed through AnalysisClickHandler with selector 13.
        listView.setOnItemClickListener(new AnalysisClickHandler(this, 13));


        //set back button
        Button backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new ActivityClickDispatcher(this, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();
        trackScreen(PageId.TRAFIC);
        AdManager.showAdIfReady(
                this.getParent(),
                "page19",
                new MultiActionHandler(
                        this,
                        26
                )
        );

        // This redraws the visible rows on every return to the screen.
        listView.invalidateViews();
    }

}
