/*
 * Shows a market list for the market type and title stored on ITDLApplication, backed by a
 * MultiTypeAdapter whose items field holds the same list object as this activity. onCreate builds
 * the adapter and the tab label strings and queues a TaskDispatcher on the shared executor.
 * onResume sets the divider height, then either fills the list with a single suspension notice or
 * clears it and starts a SessionManager request for the market's URL with a callback holding this
 * activity.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.executors.AppExecutors;
import app.dialog.SessionManager;
import app.diary.TradeRowHolder;
import app.dispatch2.TaskDispatcher;
import app.dispatch4.ItemClickListener;
import app.error.AppConfig;
import listeners.ActionClickListener;
import app.monitor.portfolio.MultiTypeAdapter;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class InstantMarketContextActivity extends BaseStockActivity2 {
	@Override
	public final ActivityGroupController createTabNavigator() {
		return (MoreGroup.groupHelper);
	}

	public ListView listView;

	public TextView headerText;

	public Button back;

	/**
	 * Null until onCreate; afterwards the same object the adapter reads, so every add or clear is
	 * followed by notifyDataSetChanged.
	 */
	public ArrayList items = null;

	public MultiTypeAdapter adapter;

	public static final int defaultMode = Menu.NONE;
	public SharedPreferences prefs;

	public String[] labelNames;

	public String[] tabLabels = null;

	public String title = null;

	public int marketType = 0;

	// shows an "empty" row when no data was loaded
	public final void addPlaceholderItem() {
		// Does nothing when rows already exist, so an empty list gets one placeholder; its text
		// goes in the price column.
		if (items.isEmpty()) {
			TradeRowHolder itemHolder = new TradeRowHolder();
			itemHolder.codeText = new TextView(this);
			itemHolder.priceText = new TextView(this);
			itemHolder.nameText = new TextView(this);
			itemHolder.volume = 90001;
			itemHolder.codeText.setText("");
			itemHolder.nameText.setText("");
			itemHolder.priceText
					.setText(getResources().getString(R.string.real_rate_empty_msg));
			items.add(itemHolder);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.context_instantmarket);
		headerText = (TextView) findViewById(R.id.HeaderText);
		back = (Button) findViewById(R.id.BackButton);
		listView = (ListView) findViewById(R.id.listview);

		items = new ArrayList();
		LayoutInflater inflater = LayoutInflater.from(this);
		MultiTypeAdapter contextAdapter = new MultiTypeAdapter(7);
		contextAdapter.inflater = inflater;
		contextAdapter.items = items;
		adapter = contextAdapter;
		listView.setAdapter(adapter);
		back.setFocusable(true);
		back.setClickable(true);

		Resources res = getResources();

		tabLabels = new String[] {
				res.getString(R.string.AM_Stocks),
				res.getString(R.string.HS_Index),
				res.getString(R.string.AM_Futures),
				res.getString(R.string.GEM_Index)
		};

		title = res.getString(
				R.string.InstantMarket_Msg);
		// The dispatcher runs on the AppExecutors pool rather than the UI thread.
		Runnable task_1 = new TaskDispatcher(this, 8);
		((ExecutorService) AppExecutors.getInstance().executor).execute(task_1);
		back.setOnClickListener(new ActionClickListener(this, 5));
		listView.setOnItemClickListener(new ItemClickListener(this, 0));
	}

	@Override
	public final void onPause() {
		super.onPause();
		SessionManager.onActivityDestroyed(this);
	}

	@Override
	public final void onResume() {
		super.onResume();

		ITDLApplication tLApp = ((ITDLApplication) getApplicationContext());

		// Types 0, 1, 2, 4 and 6 draw without dividers and every other type with a 1 pixel
		// divider; for example type 3 gets height 1.
		switch (tLApp.instantMarketType) {
			case 0:
			case 1:
			case 2:
			case 4:
			case 6:
				listView.setDividerHeight(0);
				break;
			default:
				listView.setDividerHeight(1);
				break;
		}

		if (AppConfig.tradingSuspended) {
			int mtp = tLApp.instantMarketType;
			// Only types 0 and 2 show the suspension row; type 1 during a suspension still falls
			// through to the normal request below.
			if (mtp == 0 || mtp == 2)
			{
				headerText.setText(tLApp.instantMarketTitle);
				headerText.postInvalidate();
				items.clear();
				adapter.notifyDataSetChanged();

				TradeRowHolder itemHolder = new TradeRowHolder();
				itemHolder.codeText = new TextView(this);
				itemHolder.priceText = new TextView(this);
				itemHolder.nameText = new TextView(this);
				itemHolder.volume = 90000;
				itemHolder.codeText.setText("");
				itemHolder.nameText
						.setText(getResources().getString(R.string.exceptional_stock_msg));
				itemHolder.priceText.setText("");

				items.add(itemHolder);
				adapter.notifyDataSetChanged();
				listView.postInvalidate();

				// Returning here skips the network request and the final invalidateViews, leaving
				// exactly one notice row.
				return;
			}
		}

		if (!ITDLApplication.instance.paused) {
			ITDLApplication tLaApp = ((ITDLApplication) getApplicationContext());

			headerText.setText(tLaApp.instantMarketTitle);

			items.clear();
			adapter.notifyDataSetChanged();

			marketType = tLaApp.instantMarketType;

			// marketType must be a valid index into UrlTemplates.suspensionUrls; the chosen
			// template is formatted with AppConfig.getHost().
			String url = (String.format(
					UrlTemplates.suspensionUrls[marketType],
					AppConfig.getHost()));
			new SessionManager(this).startSession(url, false,
					new InstantMarketContextCallback(this));
		}
		// Runs whether or not a request started, so the rows are redrawn even while the
		// application is paused.
		listView.invalidateViews();
	}

}
