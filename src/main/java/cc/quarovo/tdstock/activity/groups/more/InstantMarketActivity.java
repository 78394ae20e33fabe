/*
 * Lists the entries of the instantmarket_items string array as rows, each with a label and a blank
 * dot icon, and opens the chosen entry through ItemClickListener. onCreate builds one row holder
 * per string and gives the rows to a MultiTypeAdapter. onResume records the page view, asks
 * AdManager for the page13 ad and redraws the rows.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ad.banner.AdManager;
import app.adapter.ItemClickListener;
import app.analytics.ActivityGroupController;
import app.dispatch2.MultiActionHandler;
import app.diary.ImageRowHolder;
import app.monitor.portfolio.MultiTypeAdapter;
import app.page.PageId;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;

public class InstantMarketActivity extends BaseStockActivity2 {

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

		setContentView(R.layout.listview_instantmarket);

		back = (Button) findViewById(R.id.BackButton);
		back.setFocusable(true);
		back.setClickable(true);
		back.setOnClickListener(new BackClickListener(this, 24));

		listView = (ListView) findViewById(R.id.listview0);

		Resources rc = getResources();
		// The row count follows this array; an empty array leaves the list empty.
		String[] items = rc.getStringArray(R.array.instantmarket_items);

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
			// sequence equals the string's array index, for example 3 for the fourth entry.
			itemHolder.sequence = i;
			itemHolder.labelText = labelViews[i];
			itemHolder.iconView = new ImageView(this);
			itemHolder.iconView.setImageDrawable(iconDrawables[i]);
			aList.add(itemHolder);
		}

		listView.setAdapter(new MultiTypeAdapter(LayoutInflater.from(this),
				aList));
		// The listener gets the same string array the rows were built from, so a row position
		// matches an array index.
		OnItemClickListener openListener = new ItemClickListener(2, this, items);
		listView.setOnItemClickListener(openListener);

	}

	@Override
	public final void onResume() {
		super.onResume();
		trackScreen(
				PageId.INSTANT_MARKET);

		AdManager.showAdIfReady(getParent(), "page13", new MultiActionHandler(this, 17));
		// Makes every visible row rebind each time the page comes back into view.
		listView.invalidateViews();

	}

}
