/*
 * USD index screen. onCreate binds the quote views and a share button for the first UsdIndexInfo
 * subscribe code. It points a MultiTypeListAdapter at a fresh static itemList. Each resume, unless
 * the session is paused, requests getusdindex.do and hands the reply to USDIndexCallback; onPause
 * passes this screen to SessionManager.onActivityDestroyed.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.model.UsdIndexInfo;
import cc.quarovo.tdstock.view.LinearLayoutForListView;
import app.dispatch4.ActivityClickDispatcher;
import app.dispatch4.QuoteShareTask;
import app.error.AppConfig;
import constants.UrlConstants;
import app.dialog.SessionManager;
import app.diary.MultiTypeListAdapter;
import app.analytics.ActivityGroupController;
import logging.ErrorLogger;
import app.ui.BaseStockActivity2;

import java.util.ArrayList;

public class USDIndexActivity extends BaseStockActivity2 {

    public TextView indexNameView;
    public TextView valueView;
    public TextView changeView;
    public TextView percentView;
    public TextView timeView;

    public LinearLayoutForListView listView;

    /**
     * This is static, so code outside an instance can fill the list that the adapter built in
     * onCreate was given.
     */
    public static ArrayList itemList;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final Context getDisplayContext() {
        return getParent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usd_index);

        indexNameView = (TextView) findViewById(R.id.text_name);
        valueView = (TextView) findViewById(R.id.text_value);
        changeView = (TextView) findViewById(R.id.text_change);
        percentView = (TextView) findViewById(R.id.text_percent);
        timeView = (TextView) findViewById(R.id.text_time);

        View macmImageBtn = findViewById(R.id.mact_image_btn);
        QuoteShareTask quoteShareTask = new QuoteShareTask(this, 1);
        // The share task uses the first subscribe code and fixed name and market labels.
        quoteShareTask.stockCode = UsdIndexInfo.SUBSCRIBE_ITEMS_CODE[0];
        quoteShareTask.stockName = "美元指數";
        quoteShareTask.market = "美元指數";
        macmImageBtn.setOnClickListener(quoteShareTask);

        //set back button
        Button backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new ActivityClickDispatcher(this, 10));

        listView = (LinearLayoutForListView) findViewById(R.id.USI_listview);

        // A new list is made on each onCreate, so the static field always refers to the newest
        // instance's list.
        USDIndexActivity.itemList = new ArrayList();

        LayoutInflater inflater = LayoutInflater.from(this);
        MultiTypeListAdapter multiTypeListAdapter = new MultiTypeListAdapter(7);
        multiTypeListAdapter.inflater = inflater;
        multiTypeListAdapter.items = USDIndexActivity.itemList;
        listView.setAdapter(multiTypeListAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While the session is paused, no request is made and the views keep their last values.
        if (session.paused)
            return;

        String[] entries = UrlConstants.ENTRIES;
        String host = AppConfig.getHost();
        String url = ErrorLogger.concat3("https://", host, "/iphone/getusdindex.do");

        SessionManager sessionManager = new SessionManager(this);
        sessionManager.startSession(url, false, new USDIndexCallback(this));

    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager.onActivityDestroyed(this);
    }

}
