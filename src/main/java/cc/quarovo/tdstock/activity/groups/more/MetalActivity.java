/*
 * Shows live quotes for a fixed set of spot items delivered through a streaming subscription.
 * resetSession subscribes every item in IntlMetalInfo.SUBSCRIBE_INTL_META_ITEMS_LIST with the
 * shared field schema under the tag MetalActivity01 and registers this activity as handler.
 * onItemUpdate passes each matching update to a DispatchThread. onCreate binds the value grids and
 * wires each row's name and chart button, and onResume records the page and requests the page8 ad.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ad.banner.AdManager;
import app.adapter.ActionRunnable;
import app.adapter.ChartLaunchTask;
import app.analytics.ActivityGroupController;
import app.dispatch2.MultiActionHandler;
import app.dispatch4.DispatchThread;
import app.error.AppConfig;
import app.error.SubscriptionItems;
import logging.Logger2;
import app.page.PageId;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import app.util2.LoadingTask;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.model.IntlMetalInfo;

import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class MetalActivity extends BaseStockActivity2 {

	@Override
	public final ActivityGroupController createTabNavigator() {
		return (MoreGroup.groupHelper);
	}

	/**
	 * Rows of buy and sell view ids; valueViews has the same 4 by 2 shape, so both must change
	 * together.
	 */
	public static final int[][] valueViewIds = { { R.id.fx_buy_cl1, R.id.fx_sell_cl1 },
			{ R.id.fx_buy_cl2, R.id.fx_sell_cl2 },
			{ R.id.fx_buy_cl3, R.id.fx_sell_cl3 },
			{ R.id.fx_buy_cl4, R.id.fx_sell_cl4 }, };

	public final String logTag = "MetalActivity";

	public static final int[] labelViewIds = { R.id.fx_row1, R.id.fx_row2,
			R.id.fx_row3
	};

	public final TextView[][] valueViews = new TextView[4][2];

	public final String[] fieldTags = { "fx_buy", "fx_sell", "fx_high", "fx_low" };

	/**
	 * One row per entry of labelViewIds, each holding the views tagged by the four fieldTags, in
	 * that order.
	 */
	public final TextView[][] rowValueViews = new TextView[3][4];

	@Override
	public final void resetSession() {
		String tag = logTag;
		try {
			final ArrayList updateTags = new ArrayList();
			final ArrayList updateItems = new ArrayList();
			final ArrayList handlers = new ArrayList();

			SubscriptionItems updateItem = new SubscriptionItems(
					"FX");

			for (Iterator itS = IntlMetalInfo.SUBSCRIBE_INTL_META_ITEMS_LIST
					.iterator(); itS.hasNext(); ) {
				updateItem.addItem((String) itS.next());
			}

			for (int i = 0; i < IntlMetalInfo.SUBSCRIBE_INTL_META_FIELDS.length; ++i) {
				updateItem
						.addSchemaField(IntlMetalInfo.SUBSCRIBE_INTL_META_FIELDS[i]);
			}
			updateTags.add("MetalActivity01");
			updateItems.add(updateItem);
			handlers.add(this);
			// The three lists are parallel: index 0 of tags, items and handlers together describe
			// one subscription.
			subscribeItems(updateTags, updateItems, handlers);
			Logger2.log(tag, "add  Items!");
		} catch (Exception e) {
			// Failures are only logged, so the screen stays up without live data.
			Logger2.log(tag,
					"other exception!" + e.getMessage());
		}
	}

	@Override
	public final void onItemUpdate(final String itemName, int itemPos, String schemaName,
			final UpdateInfo update) {
		// Pending LoadingTask work is cancelled on every update, whatever the item name.
		LoadingTask.cancelAllTasks();
		// Updates for any other subscription tag are ignored.
		if ("MetalActivity01".equals(itemName)) {
			synchronized (this) {
				ActionRunnable av = new ActionRunnable(this, update, itemPos, 1);
				new DispatchThread(1, this, av).start();
			}
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.metal_listitem);

		findViewById(
				R.id.BackButton).setOnClickListener(
						new BackClickListener(this, 26));
		ITDLApplication tLApp = ((ITDLApplication) getApplicationContext());
		// During a trading suspension the title gains the suspend text in parentheses.
		if (AppConfig.tradingSuspended) {

			TextView tv = (TextView) findViewById(R.id.fx_title);
			tv.setText(getResources().getString(R.string.bank_gold_and_silver) +
					"("
					+ getResources().getString(R.string.suspend_trading) + ")");
		}

		for (int i = 0; i < valueViews.length; ++i) {
			for (int j = 0; j < valueViews[0].length; ++j) {
				valueViews[i][j] = (TextView) findViewById(valueViewIds[i][j]);
			}
		}

		for (int i = 0; i < rowValueViews.length; ++i) {
			ViewGroup rowView = ((ViewGroup) findViewById(labelViewIds[i]));
			// Row i reads entry i of both IntlMetalInfo lists, so they must hold at least three
			// entries in row order; for example row 1 uses labelViewIds[1], item 1 and label id 1.
			String spotName = (String) IntlMetalInfo.SUBSCRIBE_INTL_META_ITEMS_LIST
					.get(i);
			int stringId = ((Integer) IntlMetalInfo.SUBSCRIBE_OTHERS_LABEL_IDS_LIST
					.get(i))
					.intValue();
			String spotRate = getString(stringId);

			TextView tv = (TextView) rowView.findViewWithTag("fx_name");
			tv.setText(spotRate);

			for (int i2 = 0; i2 < rowValueViews[i].length; ++i2) {
				rowValueViews[i][i2] = (TextView) rowView.findViewWithTag(fieldTags[i2]);
			}

			Button b = (Button) rowView.findViewWithTag("addto_monitor_tag");
			// The chart button gets the subscribed item name together with its display label.
			b.setOnClickListener(
					new ChartLaunchTask(this, spotName, spotRate));
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		trackScreen(
				PageId.METAL);

		AdManager.showAdIfReady(getParent(), "page8", new MultiActionHandler(this, 18));

	}

}
