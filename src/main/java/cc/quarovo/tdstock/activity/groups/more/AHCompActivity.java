/*
 * Shows the AH comparison list as a page of the More tab group. onCreate wires the back button,
 * starts a TaskDispatcher task on the shared background executor and binds an empty items list to
 * a MultiTypeListAdapter, with AnalysisClickHandler taking row clicks. Each onResume asks the app
 * host for the comparison data through a new SessionManager, whose AHCompActivityCallback receives
 * the reply. onPause reports the activity to SessionManager.onActivityDestroyed, and the next
 * onResume starts a fresh session.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import app.handler.AnalysisClickHandler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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

public class AHCompActivity extends BaseStockActivity2
{
    // Constants
    public static final int DEFAULT_SELECTION = 0;

    // Fields
    public Button btnBack;
    public TextView tvTitle;
    public ListView lvTabForward;
    public MultiTypeListAdapter adapter;
    public String iid;
    public SharedPreferences sp;
    public ArrayList items;

    @Override
   public final ActivityGroupController createTabNavigator() {
      return MoreGroup.groupHelper;
   }

   @Override
   public final void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ah_comp_list_page);

      btnBack = (Button) findViewById(R.id.back_btn);
      btnBack.setFocusable(true);
      btnBack.setClickable(true);
      btnBack.setOnClickListener(new BackClickListener(this, 17));

      tvTitle = (TextView) findViewById(R.id.title_text);
      lvTabForward = (ListView) findViewById(R.id.subcatetorylistview);
      // The task goes to the application-wide background executor instead of running on the UI
      // thread; the field is cast because it is used here as an ExecutorService.
      final AppExecutors executor = AppExecutors.getInstance();
      ((ExecutorService) executor.backgroundExecutor).execute(new TaskDispatcher(this, 6));

      items = new ArrayList();

      adapter = new MultiTypeListAdapter(LayoutInflater.from(this), items, 1);

      lvTabForward.setOnItemClickListener(new AnalysisClickHandler(this, 3));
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
      // Rows are redrawn before the paused check, so the list refreshes even when no request
      // follows.
      lvTabForward.invalidateViews();
      if (ITDLApplication.instance.paused) {
         return;
      }
      final String[] pastDates = UrlTemplates.holidayUrls;
      final String szUrl = ErrorLogger.concat("https://", AppConfig.getHost(), "/iphone/ahComp.do?type=AHComparison");
      final SessionManager sm = new SessionManager(this);
      // A new SessionManager is made on every resume, so each return to the page repeats the
      // request; the callback is built around this activity.
      sm.startSession(szUrl, false, new AHCompActivityCallback(this));
   }
}
