/*
 * Shows the user's realtime stock usage on a More group page. onCreate finds two alternative
 * layouts and their texts; each onResume requests the page20 ad, makes sure the application's
 * service plan is loaded, then uses the application's usage flag to pick a layout. For a flag of 1
 * or 2 it shows the usage layout, fills the status text from the stream session and requests fresh
 * usage from the app host through CheckUsageCallback; any other flag shows the no-usage layout.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.dispatch2.MultiActionHandler;
import app.error.AppConfig;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;

import ad.banner.AdManager;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import logging.Logger2;
import logging.ErrorLogger;

public class CheckUsageActivity extends BaseStockActivity2
{
    public static final int DEFAULT_INDEX = 0;
    public TextView statusText;
    public TextView subtitleText;
    public TextView infoText;
    public TextView helpText;
    public LinearLayout noUsageLayout;
    public LinearLayout usageLayout;

    @Override
   public final ActivityGroupController createTabNavigator() {
      return MoreGroup.groupHelper;
   }

   @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("CheckUsageActivity", " onCreate");
        setContentView(R.layout.check_usage_page);
        noUsageLayout = (LinearLayout) findViewById(R.id.no_usage);
        usageLayout = (LinearLayout) findViewById(R.id.stock_usage);
        statusText = (TextView) findViewById(R.id.stock_usage_text_content);
        subtitleText = (TextView) findViewById(R.id.stock_usage_text_subtitle);
        infoText = (TextView) findViewById(R.id.stock_message_text);
        helpText = (TextView) findViewById(R.id.stock_help_text_link);

        final Button backbuttonBack = (Button) findViewById(R.id.back_btn);
        backbuttonBack.setOnClickListener(new BackClickListener(this, 20));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Every onPause reports the activity to SessionManager, while onResume may start a new
        // session.
        SessionManager.onActivityDestroyed(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.debug("CheckUsageActivity", " onResume");

        AdManager.showAdIfReady(getParent(), "page20", new MultiActionHandler(this, 13));

      final ITDLApplication itdApp = (ITDLApplication) getApplicationContext();
      // The flag is loaded once (with the service plan) and then reused from the application object.
      if (!itdApp.initialized) {
            itdApp.initServicePlan();
        }
      final String szResult = itdApp.usageFlag;
        Logger2.debug("CheckUsageActivity", "flag=" + szResult);
        // Only the strings "1" and "2" count as having usage; null, empty or any other flag takes
        // the else branch.
        if ("1".equals(szResult)
           || "2".equals(szResult)) {
            noUsageLayout.setVisibility(View.GONE);
            usageLayout.setVisibility(View.VISIBLE);
            // This text comes from the stream session and is set before, and regardless of, the
            // request below.
            statusText.setText(ITDLApplication.instance.streamClient.session.usageText);

            // When paused, the layout and the session text stay but no request is made.
            if (ITDLApplication.instance.paused)
                return;
            final String[] pastDates = UrlTemplates.holidayUrls;
            final String szUrl = ErrorLogger.concat("https://", AppConfig.getHost(),
                    "/iphone/getRealstockUsage.do");
            final SessionManager sm = new SessionManager(this);
            sm.startSession(szUrl, false, new CheckUsageCallback(this));
        } else {
            usageLayout.setVisibility(View.GONE);
            noUsageLayout.setVisibility(View.VISIBLE);
            // The error text appears only when AppConfig.showUsageNotice is set; otherwise
            // statusText keeps whatever it last held.
            if (AppConfig.showUsageNotice)
                statusText.setText(getResources()
                        .getString(R.string.stock_usage_error));
        }
    }
}
