/*
 * Shows a menu built from a string array resource: one row per title, each with the same icon.
 * onCreate makes a label and drawable per title, wraps each pair in an ImageRowHolder that records
 * its position, and hands the rows to a MultiTypeAdapter. Taps go to AnalysisClickHandler with
 * selector 9. onResume records the screen, shows a banner in the parent activity and redraws the
 * visible rows.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.handler.AnalysisClickHandler;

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

public class ShortSellActivity extends BaseStockActivity2 {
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
        setContentView(2131493151);
        this.backButton = (Button) findViewById(2131297194);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new ActivityClickDispatcher(this, 2));
        this.listView = (ListView) findViewById(2131297195);
        String[] titleString = getResources().getStringArray(2130903050);
        // Both arrays are sized from the resource, so their indices match the titles one to one.
        // An empty resource gives an empty list.
        this.textLabels = new TextView[titleString.length];
        this.iconDrawables = new Drawable[titleString.length];
        for (int i = 0; i < titleString.length; i++) {
            TextView label = new TextView(this);
            label.setText(titleString[i]);
            this.textLabels[i] = label;
            // The same icon resource is fetched once for each row.
            this.iconDrawables[i] = getResources().getDrawable(2131231054);
        }
        ArrayList<ImageRowHolder> dataList = new ArrayList();
        for (int k = 0; k < this.textLabels.length; k++) {
            ImageRowHolder imageRowHolder = new ImageRowHolder();
            // sequence equals k, the row's index in titleString. With three titles the rows carry
            // 0, 1 and 2.
            imageRowHolder.sequence = k;
            imageRowHolder.labelText = this.textLabels[k];
            imageRowHolder.iconView = new ImageView(this);
            imageRowHolder.iconView.setImageDrawable(this.iconDrawables[k]);
            dataList.add(imageRowHolder);
        }
        this.listView.setAdapter(new MultiTypeAdapter(LayoutInflater.from(this), dataList));
        this.listView.setOnItemClickListener(new AnalysisClickHandler(this, 9));
    }

    @Override
    public final void onResume() {
        super.onResume();
        trackScreen(PageId.SHORT_SELL);
        AdManager.showAdIfReady(getParent(), "page15", new MultiActionHandler(this, 23));
        // Redraws the visible rows on every return without rebuilding the adapter.
        this.listView.invalidateViews();
    }
}
