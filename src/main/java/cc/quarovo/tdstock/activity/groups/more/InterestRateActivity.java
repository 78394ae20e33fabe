/*
 * Shows a list filled from the fourth UrlTemplates.financeUrls entry. onCreate binds the back
 * button, title and list and attaches a MultiTypeListAdapter over an initially empty items list.
 * Each onResume, unless the application is paused, starts a SessionManager request whose callback
 * receives this activity, and onPause passes the activity to SessionManager.onActivityDestroyed.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.diary.MultiTypeListAdapter;
import app.error.AppConfig;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;

public class InterestRateActivity extends BaseStockActivity2 {
	public TextView titleText;

	@Override
	public final ActivityGroupController createTabNavigator() {
		return (MoreGroup.groupHelper);
	}

	public ListView listView;

	public static final int defaultMode = Menu.NONE;

	public ArrayList items;

	public MultiTypeListAdapter adapter;

	public Button back;

	@Override
	public final void onResume() {
		super.onResume();

		if (!ITDLApplication.instance.paused) {
			// The index is fixed at 3, unlike the common content page, which picks the template by
			// listIndex; the template is formatted with AppConfig.getHost().
			String url = (String.format(
					UrlTemplates.financeUrls[3],
					AppConfig.getHost()));
			new SessionManager(this).startSession(url,
					false, new InterestRateCallback(this));
		}

		// onCreate always runs before onResume, so listView is already bound here.
		listView.invalidateViews();

	}

	@Override
	public final void onPause() {
		super.onPause();
		SessionManager.onActivityDestroyed(this);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_content_listview);

		back = (Button) findViewById(R.id.BackButton);
		back.setFocusable(true);
		back.setClickable(true);
		back.setOnClickListener(new BackClickListener(this, 25));

		titleText = (TextView) findViewById(R.id.TitleText);
		listView = (ListView) findViewById(R.id.listview2);
		// Starts empty, so the list shows no rows until data arrives.
		items = new ArrayList();

		adapter = new MultiTypeListAdapter(LayoutInflater.from(this),
				items,
				6);
		listView.setAdapter(adapter);

	}
}
