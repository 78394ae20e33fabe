/*
 * Shows moving-average figures for the index named HSI in the request URL. The screen belongs to
 * the Index tab group, not More. onCreate binds the mean, cross, average, counter, status and note
 * views, the mean block and the back button. On each resume, unless the app is paused, it requests
 * getHkIndexMA.do and StockMeanLineCallback receives the reply. No view text is set in this file.
 * onPause hands the activity to SessionManager.onActivityDestroyed.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import app.analytics.ActivityGroupController;
import app.dialog.SessionManager;
import app.dispatch4.ActivityClickDispatcher;
import app.error.AppConfig;
import logging.ErrorLogger;
import app.ui.BaseStockActivity2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.IndexGroup;

public class StockMeanLineActivity extends BaseStockActivity2 {
    public static final int DEFAULT_INDEX = 0;
    public TextView mean1Text;
    public TextView mean2Text;
    public TextView mean3Text;
    public TextView mean4Text;
    public TextView cnvCross;
    public TextView cnvAverage;
    public TextView cnvCounter;
    public TextView cnvText;
    public TextView statusText1;
    public TextView statusText2;
    public Button backButton;
    public TextView noteText;
    public LinearLayout meanBlock;

    @Override
    public final ActivityGroupController createTabNavigator() {
        // Unlike the other screens in this package, this one returns IndexGroup's controller.
        return IndexGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493163);
        this.mean1Text = (TextView) findViewById(2131296987);
        this.mean2Text = (TextView) findViewById(2131296988);
        this.mean3Text = (TextView) findViewById(2131296997);
        this.mean4Text = (TextView) findViewById(2131296996);
        this.cnvCross = (TextView) findViewById(2131296990);
        this.cnvAverage = (TextView) findViewById(2131296992);
        this.cnvCounter = (TextView) findViewById(2131296995);
        this.cnvText = (TextView) findViewById(2131296991);
        this.statusText1 = (TextView) findViewById(2131296993);
        this.statusText2 = (TextView) findViewById(2131296994);
        this.noteText = (TextView) findViewById(2131296998);
        this.meanBlock = (LinearLayout) findViewById(2131296989);
        this.backButton = (Button) findViewById(2131297194);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        // Selector 7 picks this screen's back action in ActivityClickDispatcher.
        this.backButton.setOnClickListener(new ActivityClickDispatcher(this, 7));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // No request is made while the app is paused, so the views keep whatever they last showed.
        if (!ITDLApplication.instance.paused) {
            // The index name is fixed in the URL; nothing from the intent changes it.
            new SessionManager(this).startSession(ErrorLogger.buildUrl("https://", AppConfig.getServerHost(), "/iphone/getHkIndexMA.do?name=HSI"), false, new StockMeanLineCallback(this));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager.onActivityDestroyed(this);
    }
}
