/*
 * Lists the user's price alerts. onCreate binds a MultiViewAdapter to the alerts list and attaches
 * ItemClickHandler mode 0 for row taps. Each onResume, unless subscriptions are suspended, fetches
 * the alerts from the server through AlertListCallback. onPause ends the activity's sessions, and
 * the toStockInfo button leads to a stock info screen.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.adapter.MultiViewAdapter;
import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.error.AppConfig;
import app.stock.ItemClickHandler;
import app.stock.StockViewClickListener;
import app.ui.BaseStockActivity2;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.StockGroup;

import java.util.ArrayList;

public class PriceChartAlertListActivity extends BaseStockActivity2 implements View.OnClickListener {

	public static final int DEFAULT_FLAG = 0;

	public ListView listView;
	public ArrayList alerts;
	public MultiViewAdapter adapter;

	public final StockViewClickListener clickListener;

	public PriceChartAlertListActivity() {
		clickListener = new StockViewClickListener(this, 2);
	}

	@Override
	public final ActivityGroupController createTabNavigator() {
		return StockGroup.groupHelper;
	}

	@Override
	public final void onBackPressed() {
		goBack();
	}

	public void onClick(final View view) {
		final int id = view.getId();
		switch (id) {
		case R.id.back_button: {
			goBack();
			break;
		}

		case R.id.toStockInfo: {
			// Goes to the group's prime stock screen when a StockGroup instance exists. Otherwise
			// it goes to the real-time screen for HK realtime users, or else to the BMP screen.
			if (StockGroup.instance != null) {
				StockGroup.instance.getPrimeActivityClass();
				this.switchToActivity(StockGroup.instance.getPrimeActivityClass());
				break;
			}
			if (ITDLApplication.instance.isHkRealtime()) {
				this.switchToActivity(CurrentStockInfoActivity.class);
				break;
			}
			this.switchToActivity(BMPCurrentStockInfoActivity.class);
			break;
		}
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alert_layout);
		this.findViewById(R.id.toStockInfo).setOnClickListener(this);
		this.findViewById(R.id.back_button).setOnClickListener(this);
		this.listView = (ListView) this.findViewById(R.id.alert_list);
		this.alerts = new ArrayList();
		// The adapter and the activity share the same alerts list.
		this.adapter = new MultiViewAdapter(this, this, this.alerts);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new ItemClickHandler(this, 0));
	}

	@Override
	public final void onPause() {
		super.onPause();
		SessionManager.onActivityDestroyed(this);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// While subscriptions are suspended, the list is not reloaded.
		if (ITDLApplication.instance.subscribeSuspended) {
			return;
		}

		(new SessionManager(this)).startSession(
				String.format(UrlTemplates.priceAlertGetUrl, AppConfig.getBaseUrl()), false,
				new AlertListCallback(this));
	}
}
