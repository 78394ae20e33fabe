/*
 * Shows details for one traffic entry. Each resume reads the "title" and "Index" extras from the
 * current intent and shows the title. Unless the session is paused, it clears the old text and
 * requests the details, which TrafficDetailsCallback handles. onPause passes this screen to
 * SessionManager.onActivityDestroyed.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.base.ProtocolUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import app.dispatch4.ActivityClickDispatcher;
import app.error.AppConfig;
import constants.UrlConstants;
import app.dialog.SessionManager;
import logging.Logger2;
import app.analytics.ActivityGroupController;
import app.ui.BaseStockActivity2;

public class TrafficDetailsActivity extends BaseStockActivity2 {
    public TextView titleView;
    public TextView contentView;

    public static final int DEFAULT_VALUE = 0;


    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_detail);
        titleView = (TextView) findViewById(R.id.popup_name);
        contentView = (TextView) findViewById(R.id.traffic_detail);

        //set back button
        Button backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new ActivityClickDispatcher(this, 9));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeping the new intent means onResume reads the latest extras when this instance is
        // reused rather than recreated.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        String title = getIntent().getStringExtra("title");
        Logger2.v("TrafficDetailsActivity",
                ProtocolUtils.builderOf3("Title=", title, ", ").append(getIntent().getStringExtra("Index")).toString());
        titleView.setText(title);
        // The title is set even while the session is paused; only the content fetch is skipped.
        if (session.paused)
            return;

        // Old content is blanked before the request, so the previous entry isn't shown while the
        // new one loads.
        contentView.setText("");
        // The item id is built from "T" and the "Index" extra, and it is passed with the host and
        // the itf.do path.
        String index = cmc.AppHelpers.concat("T", getIntent().getStringExtra("Index"));
        String[] entries = UrlConstants.ENTRIES;
        String url = ProtocolUtils.concat4("https://", AppConfig.getHost(), "/iphone/traffic/itf.do?it=", index);

        SessionManager sessionManager = new SessionManager(this);
        sessionManager.startSession(url, false, new TrafficDetailsCallback(this));

    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager.onActivityDestroyed(this);
    }

}
