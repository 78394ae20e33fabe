/*
 * Builds the index options menu, with one row per entry in the arrays_index_option string array.
 * Each row pairs a title view with the same arrow icon. Clicks go to an ItemClickListener that
 * receives the array of names. The back button shows a delay label, with a free-mode suffix and a
 * smaller text size when free mode is on.
 */
package cc.quarovo.tdstock.activity.groups.index;

import app.adapter.ItemClickListener;
import app.adapter.MultiViewAdapter;
import app.analytics.ActivityGroupController;
import app.diary.ImageRowHolder;
import app.error.AppConfig;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.IndexGroup;

import java.util.ArrayList;
import java.util.List;

public class IndexOptionsListActivity extends BaseStockActivity2 {
    /**
     * Parallel to itemTitles: both are sized from the string array, so index i refers to the same
     * option in each.
     */
    public Drawable[] itemIcons;
    public TextView[] itemTitles;
    public Button backButton;
    public static final int DEFAULT_POSITION = 0;
    public ListView optionList;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return IndexGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_option_list);
        this.backButton = (Button) findViewById(R.id.index_option_back);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new BackClickListener(this, 12));
        if (AppConfig.freeMode) {
            // The longer free-mode label is drawn at 12 in the default text size unit.
            this.backButton.setTextSize(12.0f);
            this.backButton.setText(getResources().getString(R.string.str_delay_my_stock) + "(" + getResources().getString(R.string.configuration_free) + ")");
        } else {
            this.backButton.setText(getResources().getString(R.string.str_delay_my_stock));
        }
        this.backButton.postInvalidate();
        this.optionList = (ListView) findViewById(R.id.index_option_main_list);
        // The number of rows comes only from this array; an empty array gives an empty list.
        String[] itemNames = getResources().getStringArray(R.array.arrays_index_option);
        this.itemTitles = new TextView[itemNames.length];
        this.itemIcons = new Drawable[itemNames.length];
        int i = 0;
        while (true) {
            TextView[] textViewArr = this.itemTitles;
            if (i >= textViewArr.length) {
                break;
            }
            textViewArr[i] = new TextView(this);
            this.itemTitles[i].setText(itemNames[i]);
            // Every row gets the same arrow drawable, loaded again for each index.
            this.itemIcons[i] = getResources().getDrawable(R.drawable.arrow_dev);
            i++;
        }
        ArrayList<ImageRowHolder> itemsList = new ArrayList<>();
        int i2 = 0;
        while (true) {
            TextView[] textViewArr2 = this.itemTitles;
            if (i2 >= textViewArr2.length) {
                break;
            }
            ImageRowHolder dataHolder = new ImageRowHolder();
            // The sequence numbers run from 90000 upward, for example 90000, 90001 and 90002 for
            // three options.
            dataHolder.sequence = 90000L + i2;
            dataHolder.labelText = textViewArr2[i2];
            dataHolder.iconView = new ImageView(this);
            dataHolder.iconView.setImageDrawable(this.itemIcons[i2]);
            itemsList.add(dataHolder);
            i2++;
        }
        MultiViewAdapter showBrokerAdapter = new MultiViewAdapter(LayoutInflater.from(this), itemsList);
        this.optionList.setAdapter(showBrokerAdapter);
        // The listener gets the same names array the rows were built from, so the click position
        // lines up with itemNames.
        this.optionList.setOnItemClickListener(new ItemClickListener(1, this, itemNames));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // invalidateViews redraws every visible row on each resume.
        this.optionList.invalidateViews();
    }
}
