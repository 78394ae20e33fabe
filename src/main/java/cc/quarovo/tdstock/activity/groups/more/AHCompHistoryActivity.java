/*
 * Shows the historical AH comparison list inside the More tab group, set up the same way as the
 * live comparison page but with its own layout and request type. onCreate wires the back button, a
 * background TaskDispatcher task and an empty items list behind a MultiTypeListAdapter, with
 * AnalysisClickHandler for row clicks. onResume requests the history from the app host and hands
 * the reply to AHCompHistoryCallback; onPause reports the activity to
 * SessionManager.onActivityDestroyed.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import app.handler.AnalysisClickHandler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;

import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.diary.MultiTypeListAdapter;
import app.dispatch2.TaskDispatcher;
import app.error.AppConfig;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.executors.AppExecutors;
import logging.ErrorLogger;

public class AHCompHistoryActivity extends BaseStockActivity2
{
    // Constants
    public static final int DEFAULT_SELECTION = 0;

    // Fields
    public Button btnBack;
    public ListView lvTabForward;
    public MultiTypeListAdapter adapter;
    public ArrayList items;
    public SharedPreferences sp;

    @Override
   public final ActivityGroupController createTabNavigator() {
      return MoreGroup.groupHelper;
   }

   @Override
   public final void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ah_comp_history_list_page);

      btnBack = (Button) findViewById(R.id.back_btn);
      btnBack.setFocusable(true);
      btnBack.setClickable(true);
      btnBack.setOnClickListener(new BackClickListener(this, 18));

      final AppExecutors executor = AppExecutors.getInstance();
      ((ExecutorService) executor.backgroundExecutor).execute(new TaskDispatcher(this, 7));

      lvTabForward = (ListView) findViewById(R.id.subcatetorylistview);

      items = new ArrayList();

      // items is created first so the adapter receives a list rather than null; it starts empty,
      // so the list shows no rows until data is added to it.
      adapter = new MultiTypeListAdapter(LayoutInflater.from(this), items, 1);

      lvTabForward.setOnItemClickListener(new AnalysisClickHandler(this, 4));
      lvTabForward.setAdapter(adapter);
   }

   @Override
   public final void onPause() {
      super.onPause();
      SessionManager.onActivityDestroyed(this);
   }

   @Override
   public final void onResume() {
      super.onResume();
      lvTabForward.invalidateViews();
      // While the application is flagged as paused the request is skipped and the current rows
      // stay as they are.
      if (ITDLApplication.instance.paused) {
         return;
      }

      final String[] pastDates = UrlTemplates.holidayUrls;
      // The only difference from the live page's URL is type=AHComparisonHist.
      final String szUrl = ErrorLogger.concat("https://", AppConfig.getHost(), "/iphone/ahComp.do?type=AHComparisonHist");
      final SessionManager sm = new SessionManager(this);
      sm.startSession(szUrl, false, new AHCompHistoryCallback(this));
   }
}
