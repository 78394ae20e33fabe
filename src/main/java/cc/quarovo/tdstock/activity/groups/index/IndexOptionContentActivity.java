/*
 * Shows one text page chosen by the static optionType and title, which must be set before the
 * activity resumes. Each resume clears the text and starts a session for the matching URL
 * template: futures contracts, market holidays or winter/summer time. It passes the matching
 * callback, which later fills contentView. Pausing hands the activity to
 * SessionManager.onActivityDestroyed.
 */
package cc.quarovo.tdstock.activity.groups.index;

import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.error.AppConfig;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import app.analytics.ActivityGroupController;

public class IndexOptionContentActivity extends BaseStockActivity2 {
    public Button backButton;
    public TextView contentView;
    public String contentText;
    /**
     * Static, so it holds the last value set for every instance; values 0, 1 and 2 select the
     * page, and any other value requests nothing.
     */
    public static int optionType;
    public static String title;
    public TextView titleView;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return IndexGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_option_content);
        this.backButton = (Button) findViewById(R.id.index_option_back);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new BackClickListener(this, 11));
        this.contentView = (TextView) findViewById(R.id.index_option_content_text);
        // Mask 3 combines Linkify's web URL and email address flags, so those parts of the loaded
        // text become links.
        this.contentView.setAutoLinkMask(3);
        this.titleView = (TextView) findViewById(R.id.option_title);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Called on every pause, not only when the activity is destroyed.
        SessionManager.onActivityDestroyed(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.titleView.setText(title);
        // While the session is paused, no request is made and the previous text stays on screen.
        if (!cc.quarovo.tdstock.ITDLApplication.instance.paused) {
            // The text is cleared before the request, so with an optionType outside 0 to 2 the
            // page stays empty.
            this.contentView.setText("");
            SessionManager sessionManager = new SessionManager(this);
            int i = optionType;
            // optionType is used both as the index into holidayUrls and to choose the callback
            // that parses the response.
            if (i == 0) {
                sessionManager.startSession(String.format(UrlTemplates.holidayUrls[i], AppConfig.getUrlParameter()), false, new FuturesContractsCallback(this));
            } else if (i == 1) {
                sessionManager.startSession(String.format(UrlTemplates.holidayUrls[i], AppConfig.getUrlParameter()), false, new StockMarketHolidayCallback(this));
            } else if (i == 2) {
                sessionManager.startSession(String.format(UrlTemplates.holidayUrls[i], AppConfig.getUrlParameter()), false, new WinterSummerTimeCallback(this));
            }
        }
    }
}
