/*
 * Builds a two-row menu in the More tab group whose labels come from the stock_ah_monitor and
 * stock_ah_history strings. onCreate makes a TextView label and an arrow drawable per row, wraps
 * each pair in an ImageRowHolder and hands the rows to a MultiTypeAdapter, with
 * AnalysisClickHandler taking row clicks. onResume asks AdManager to show the page11 ad and then
 * redraws the list.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.handler.AnalysisClickHandler;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.ActivityGroupController;
import app.dispatch2.MultiActionHandler;
import app.diary.ImageRowHolder;
import app.monitor.portfolio.MultiTypeAdapter;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;

import ad.banner.AdManager;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;

public class AHComparisonActivity extends BaseStockActivity2 {

    // Constants
    public static final Class[] ACTIVITY_CLASSES = {
        AHCompActivity.class,
        AHCompHistoryActivity.class
    };
    /**
     * Sizes both arrays and both loops in onCreate; it must match the number of strings in
     * amResStringArr, or the first loop reads past that array.
     */
    private static final int ITEM_COUNT = 2;
    /**
     * Added to the row index to give each row its sequence, so the two rows get 90000 and 90001.
     */
    private static final int ITEM_ID_OFFSET = 90000;

    // Fields
    public Button btnBack;

    public Drawable[] byDrawables;
    public ListView lvMain;
    public TextView[] atvMenuItems;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_default_list_page);

        btnBack = (Button) findViewById(R.id.back_btn);
        btnBack.setFocusable(true);
        btnBack.setClickable(true);
        btnBack.setOnClickListener(new BackClickListener(this, 19));

        lvMain = (ListView) findViewById(R.id.subcatetorylistview);

        // The strings are in the same order as ACTIVITY_CLASSES: monitor first, history second.
        final String[] amResStringArr =
                new String[]{
                    getResources().getString(R.string.stock_ah_monitor),
                    getResources().getString(R.string.stock_ah_history)
                };

        atvMenuItems = new TextView[ITEM_COUNT];
        byDrawables = new Drawable[ITEM_COUNT];
        for (int i = 0; i < ITEM_COUNT; i++) {
            final TextView menuText = new TextView(this);
            menuText.setText(amResStringArr[i]);
            atvMenuItems[i] = menuText;
            byDrawables[i] = getResources().getDrawable(R.drawable.more_arrow_normal);
        }

        final ArrayList<ImageRowHolder> al = new ArrayList<ImageRowHolder>();
        for (int i = 0; i < ITEM_COUNT; i++) {
            final ImageRowHolder rh = new ImageRowHolder();
            rh.sequence = ITEM_ID_OFFSET + (long) i;
            rh.labelText = atvMenuItems[i];
            final ImageView arrowView = new ImageView(this);
            rh.iconView = arrowView;
            arrowView.setImageDrawable(byDrawables[i]);
            al.add(rh);
        }
        final MultiTypeAdapter listAdapter =
                new MultiTypeAdapter(LayoutInflater.from(this), al);

        lvMain.setAdapter(listAdapter);
        lvMain.setOnItemClickListener(new AnalysisClickHandler(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad call gets getParent() as its context, and the list is redrawn after it on every
        // resume.
        AdManager.showAdIfReady(getParent(), "page11", new MultiActionHandler(this, 11));
        lvMain.invalidateViews();
    }
}
