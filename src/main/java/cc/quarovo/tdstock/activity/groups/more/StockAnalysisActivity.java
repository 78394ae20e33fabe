/*
 * Shows a menu of analysis entries from a string array resource. Rows are built for all but the
 * last two titles, while the click listener still receives the full array. Each row pairs a label
 * with the same icon in an ImageRowHolder, MultiTypeAdapter renders them, and ItemClickListener
 * mode 3 handles taps. onResume records the screen, shows a banner and redraws the rows.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.adapter.ItemClickListener;
import app.analytics.ActivityGroupController;
import app.diary.ImageRowHolder;
import app.dispatch2.MultiActionHandler;
import app.dispatch4.ActivityClickDispatcher;
import app.monitor.portfolio.MultiTypeAdapter;
import app.page.PageId;
import app.ui.BaseStockActivity2;
import ad.banner.AdManager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;

public class StockAnalysisActivity extends BaseStockActivity2 {
    public static final int DEFAULT_INDEX = 0;
    public TextView[] textLabels;
    public Drawable[] iconDrawables;
    public ListView listView;
    public Button backButton;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493155);
        this.backButton = (Button) findViewById(2131297194);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new ActivityClickDispatcher(this, 5));
        this.listView = (ListView) findViewById(2131297197);
        String[] titleString = getResources().getStringArray(2130903051);
        // Two fewer slots than titles. With 7 titles, rows come from titles 0 to 4, and titles 5
        // and 6 get no row. A resource with fewer than two entries gives a negative size and
        // throws NegativeArraySizeException.
        this.textLabels = new TextView[(titleString.length - 2)];
        this.iconDrawables = new Drawable[(titleString.length - 2)];
        for (int i = 0; i < this.textLabels.length; i++) {
            TextView label = new TextView(this);
            label.setText(titleString[i]);
            this.textLabels[i] = label;
            this.iconDrawables[i] = getResources().getDrawable(2131231054);
        }
        ArrayList<ImageRowHolder> dataList = new ArrayList();
        for (int k = 0; k < this.textLabels.length; k++) {
            ImageRowHolder imageRowHolder = new ImageRowHolder();
            // sequence equals k, the title's index in titleString.
            imageRowHolder.sequence = k;
            imageRowHolder.labelText = this.textLabels[k];
            imageRowHolder.iconView = new ImageView(this);
            imageRowHolder.iconView.setImageDrawable(this.iconDrawables[k]);
            dataList.add(imageRowHolder);
        }
        this.listView.setAdapter(new MultiTypeAdapter(LayoutInflater.from(this), dataList));
        // The listener gets the full titleString, including the two entries that have no row.
        this.listView.setOnItemClickListener(new ItemClickListener(3, this, titleString));
    }

    @Override
    public final void onResume() {
        super.onResume();
        trackScreen(PageId.STOCK_ANALYSIS);
        AdManager.showAdIfReady(getParent(), "page16", new MultiActionHandler(this, 25));
        // Redraws the visible rows on each return without rebuilding the adapter.
        this.listView.invalidateViews();
    }
}
