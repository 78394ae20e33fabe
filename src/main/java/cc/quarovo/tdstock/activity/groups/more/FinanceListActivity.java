/*
 * Lists the entries of the finance_list_items string array in the More tab and hands row clicks to
 * AnalysisClickHandler. onCreate turns each string into a row holder carrying its index, a label
 * TextView and a blank dot icon, then gives the rows to a MultiTypeAdapter. onResume records the
 * page view, asks AdManager for the page17 ad and redraws the rows.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ad.banner.AdManager;
import app.analytics.ActivityGroupController;
import app.dispatch2.MultiActionHandler;
import app.diary.ImageRowHolder;
import app.handler.AnalysisClickHandler;
import app.monitor.portfolio.MultiTypeAdapter;
import app.page.PageId;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;

public class FinanceListActivity extends BaseStockActivity2 {

	@Override
	public final ActivityGroupController createTabNavigator() {
		return (MoreGroup.groupHelper);
	}

	public Button back;

	public ListView listView;

	public TextView[] labelViews;

	public Drawable[] iconDrawables;

	public static final int defaultMode = Menu.NONE;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		back = (Button) findViewById(R.id.BackButton);
		back.setFocusable(true);
		back.setClickable(true);
		back.setOnClickListener(new BackClickListener(this, 22));

		listView = (ListView) findViewById(R.id.listview1);

		Resources rc = getResources();
		String[] items = rc.getStringArray(R.array.finance_list_items);

		// Both arrays are sized from the string array, so index i of labels, icons and rows refers
		// to the same entry; an empty array gives an empty list.
		labelViews = new TextView[items.length];
		iconDrawables = new Drawable[items.length];
		for (int i = 0; i < items.length; ++i) {
			TextView tv = new TextView(this);
			tv.setText(items[i]);
			labelViews[i] = tv;
			iconDrawables[i] = getResources().getDrawable(
					R.drawable.blank_dot);
		}

		ArrayList aList = new ArrayList();
		for (int i = 0; i < labelViews.length; ++i) {
			ImageRowHolder itemHolder = new ImageRowHolder();
			// sequence keeps the row's position, for example 0 for the first string and 4 for the
			// fifth.
			itemHolder.sequence = i;
			itemHolder.labelText = labelViews[i];
			itemHolder.iconView = new ImageView(this);
			itemHolder.iconView.setImageDrawable(iconDrawables[i]);
			aList.add(itemHolder);
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		// The adapter's inflater and items are assigned after construction and before setAdapter
		// hands the adapter to the list.
		MultiTypeAdapter adapter = new MultiTypeAdapter(3);
		adapter.inflater = inflater;
		adapter.items = aList;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AnalysisClickHandler(this, 6));

	}

	@Override
	public final void onResume() {
		super.onResume();
		trackScreen(
				PageId.FINANCE_LIST);

		AdManager.showAdIfReady(getParent(), "page17", new MultiActionHandler(this, 16));
		// Makes every visible row rebind each time the page comes back into view.
		listView.invalidateViews();

	}

}
