/*
 * Filter screen for warrants and CBBCs on the current stock. Six filter groups, each a radio
 * group, are filled from string-array resources, and showRadioGroup leaves at most one of them
 * visible. A six-row list shows each filter's name beside its value view. The rows live in the
 * static warrantList, so they outlive a single instance of the screen. buildFilterValue turns a
 * group index and chosen option into a query value.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.ui.BaseStockActivity2;

import app.monitor.portfolio.MultiTypeAdapter;

import app.stock.ItemClickHandler;
import app.stock.WarrantClickListener;
import app.stock.WarrantCheckedListener;

import app.diary.OrderRowHolder;

import app.analytics.ActivityGroupController;

import logging.ErrorLogger;

import logging.Logger2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.StockGroup;

import java.util.ArrayList;

public class WarrantCBBCActivity extends BaseStockActivity2 {
    /**
     * Shared by all instances and not cleared in this class; it also serves as rowList and as the
     * adapter's items.
     */
    public static final ArrayList warrantList = new ArrayList();
    public static String warrantCode;
    /**
     * Becomes the screen title on every resume.
     */
    public static String warrantName;
    /**
     * Set only at the end of onCreate, so getDisplayContext returns null before that; it is set
     * even when the layout setup threw.
     */
    public WarrantCBBCActivity activityInstance = null;
    /**
     * Order matters: entry i fills filter group i in initRadioGroups and matches group index i in
     * buildFilterValue.
     */
    public final int[] buttonIds = {R.array.warrant_type, R.array.call_issuer, R.array.warrant_month, R.array.warrant_list_type, R.array.warrant_list_sort, R.array.warrant_list_sub_sort};
    public View contentView;
    public Button firstButton;
    public ListView listView;
    public Button secondButton;
    /**
     * Filter containers, in the order of buttonIds.
     */
    public ViewGroup[] viewGroupGroup;
    public final int[] drawableIds = {2131231038, 2131231372, 2131231256};

    public MultiTypeAdapter adapter;
    public ArrayList rowList;
    /**
     * Label views, one per filter row.
     */
    public TextView[] nameViews;
    /**
     * Value views, one per row; they start with the update-time text.
     */
    public TextView[] codeViews;
    public TextView titleView;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return StockGroup.groupHelper;
    }

    @Override
    public final Context getDisplayContext() {
        return activityInstance;
    }

    @Override
    public final void onBackPressed() {
        // Back goes to the realtime info screen when the session has HK realtime access, otherwise
        // to the BMP info screen.
        switchForward(session.isHkRealtime() ? CurrentStockInfoActivity.class : BMPCurrentStockInfoActivity.class);
    }

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        // A failure while building the layout is only logged, and the screen stays up with
        // whatever was set before it.
        try {
            setContentView(R.layout.warrant_cbbc);
            this.titleView = (TextView) findViewById(R.id.titleView);
            this.titleView.setText(((ITDLApplication) getApplicationContext()).getCurrentStockName());
            this.firstButton = (Button) findViewById(R.id.first_button);
            this.firstButton.setFocusable(true);
            this.firstButton.setClickable(true);
            // Both buttons use the same listener class and are told apart by 0 and 1.
            this.firstButton.setOnClickListener(new WarrantClickListener(this, 0));
            this.secondButton = (Button) findViewById(R.id.second_button);
            this.secondButton.setFocusable(true);
            this.secondButton.setClickable(true);
            this.secondButton.setOnClickListener(new WarrantClickListener(this, 1));
            this.listView = (ListView) findViewById(R.id.listView);
            // Must run before setAdapter, since initRows is what creates the adapter.
            initRows();
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(new ItemClickHandler(this, 4));
            initRadioGroups();
        } catch (Exception exc) {
            String message = exc.getMessage();
            if (message == null) {
                message = "";
            }
            Logger2.logError("WarrantCBBCActivity", message);
        }
        this.activityInstance = this;
    }

    public final void initRadioGroups() {
        // Sized by buttonIds, so each array resource gets one container.
        this.viewGroupGroup = new ViewGroup[this.buttonIds.length];
        this.viewGroupGroup[0] = (ViewGroup) findViewById(R.id.filterGroup1);
        this.viewGroupGroup[1] = (ViewGroup) findViewById(R.id.filterGroup2);
        this.viewGroupGroup[2] = (ViewGroup) findViewById(R.id.filterGroup3);
        this.viewGroupGroup[3] = (ViewGroup) findViewById(R.id.filterGroup_list_type);
        this.viewGroupGroup[4] = (ViewGroup) findViewById(R.id.filterGroup_list_sort);
        this.viewGroupGroup[5] = (ViewGroup) findViewById(R.id.filterGroup_list_sub_sort);
        String[][] btnArray = new String[this.viewGroupGroup.length][];
        for (int i = 0; i < this.viewGroupGroup.length; i++) {
            // Each option list comes from the array resource of the same index.
            btnArray[i] = getResources().getStringArray(this.buttonIds[i]);
            if (i == 5) {
                ErrorLogger.logDetail(M_2.r(i, "index", ":"), TextUtils.join(" ,", btnArray[i]), "WarrantCBBCActivity");
            }
        }
        for (int i = 0; i < btnArray.length; i++) {
            // Every container holds a radio group with the same id, so the lookup is made inside
            // the container rather than on the whole screen.
            RadioGroup radioGroup = (RadioGroup) this.viewGroupGroup[i].findViewById(R.id.RadioGroup_warrant);
            int count = radioGroup.getChildCount();
            // The option count must equal the number of radio buttons; on the first mismatch the
            // error is logged, and this group and all later ones get no texts or listeners.
            if (count != btnArray[i].length) {
                Logger2.logError("WarrantCBBCActivity", "The setting on radio button is wrong( button  number not equals resource number)!");
                break;
            }
            for (int j = 0; j < count; j++) {
                if (i == 5) {
                    ErrorLogger.logDetail(M_2.r(j, "item:", ":"), btnArray[i][j], "WarrantCBBCActivity");
                }
                RadioButton button = (RadioButton) radioGroup.getChildAt(j);
                button.setText(btnArray[i][j]);
                // Each listener gets its group index and option index and holds all option arrays.
                button.setOnCheckedChangeListener(new WarrantCheckedListener(this, i, j, btnArray));
            }
        }
        // The first filter group starts visible and the rest hidden.
        showRadioGroup(0);
    }

    public final void showRadioGroup(int index) {
        int wg = this.viewGroupGroup.length;
        for (int i = 0; i < wg; i++) {
            // Only the group at index is set to VISIBLE; every other non-null group goes GONE.
            // An out-of-range index hides them all.
            if (i != index || this.viewGroupGroup[i] == null) {
                ViewGroup viewGroup = this.viewGroupGroup[i];
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                }
            } else {
                this.viewGroupGroup[i].setVisibility(View.VISIBLE);
            }
        }
    }

    public final void initRows() {
        // Six rows, one per filter group.
        this.nameViews = new TextView[6];
        this.codeViews = new TextView[6];
        for (int i = 0; i < 6; i++) {
            TextView update = new TextView(this);
            update.setText(R.string.public_update_time);
            this.codeViews[i] = update;
            this.nameViews[i] = new TextView(this);
        }
        // Row i names the choices of buttonIds[i] (and the query's i-th value).
        this.nameViews[0].setText(R.string.list_type);
        this.nameViews[1].setText(R.string.type);
        this.nameViews[2].setText(R.string.exercise_month);
        this.nameViews[3].setText(R.string.warrant_moneyness);
        this.nameViews[4].setText(R.string.warrant_premium);
        this.nameViews[5].setText(R.string.warrant_percent_out);
        // The rows and their choices are the static warrantList: going back here from the
        // results starts this screen anew (CLEAR_TOP), and the choices stay.
        this.rowList = warrantList;
        // Rows kept from an earlier screen take this screen's views, keeping their shown values.
        for (int i2 = 0; i2 < warrantList.size(); i2++) {
            // The index of every kept row must stay below six, the size of the view arrays.
            OrderRowHolder oldRow = (OrderRowHolder) warrantList.get(i2);
            // The value text is copied before the row's view is replaced, so the earlier choice
            // shows in the new view.
            this.codeViews[i2].setText(oldRow.valueText.getText());
            oldRow.timeText = this.nameViews[i2];
            oldRow.valueText = this.codeViews[i2];
        }
        // The id grows by the row index at each step. With an empty list the six rows get 90000,
        // 90001, 90003, 90006, 90010 and 90015; with two kept rows, the new ones get 90002, 90005,
        // 90009 and 90014.
        long id = 90000;
        for (int i2 = warrantList.size(); i2 < 6; i2++) {
            id += (long) i2;
            OrderRowHolder rowHolder = new OrderRowHolder();
            rowHolder.recordId = id;
            rowHolder.timeText = this.nameViews[i2];
            rowHolder.valueText = this.codeViews[i2];
            // rowList is the static list itself, so new rows are kept for later instances too.
            this.rowList.add(rowHolder);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        MultiTypeAdapter rowAdapter = new MultiTypeAdapter(8);
        rowAdapter.inflater = inflater;
        // The adapter reads the same list, so row changes show after the list redraws.
        rowAdapter.items = this.rowList;
        this.adapter = rowAdapter;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title set in onCreate, the current stock name, is replaced by warrantName on every
        // resume.
        this.titleView.setText(warrantName);
        this.titleView.postInvalidate();
        // Redraws the visible rows from the current row data.
        this.listView.invalidateViews();
    }

    // Maps a filter group and the chosen option in it to the value used in the warrant query
    public static String buildFilterValue(WarrantCBBCActivity activity, int index, int itemIndex) {
        // Option 0 of every group, options past the listed ones and group indexes outside 0 to 5
        // all give null. For example, group 5 option 3 gives "30-50", and group 4 option 5 gives
        // "9".
        if (index == 0) {
            if (itemIndex == 1) {
                return "Warrant";
            }
            if (itemIndex == 2) {
                return "BullBearWarrant";
            }
        } else if (index == 1) {
            if (itemIndex == 1) {
                return "CallWarrant";
            }
            if (itemIndex == 2) {
                return "PutWarrant";
            }
        } else if (index == 2) {
            if (itemIndex == 1) {
                return "0-3";
            }
            if (itemIndex == 2) {
                return "3-6";
            }
            if (itemIndex == 3) {
                return "6-12";
            }
            return null;
        } else {
            if (index == 3) {
                if (itemIndex == 1) {
                    return "InTheMoneyWarrant";
                }
                if (itemIndex != 2) {
                    return null;
                }
                return "OutOfTheMoneyWarrant";
            } else if (index != 4) {
                if (index != 5) {
                    return null;
                }
                switch (itemIndex) {
                    case 1:
                        return "10";
                    case 2:
                        return "10-30";
                    case 3:
                        return "30-50";
                    case 4:
                        return "50-80";
                    case 5:
                        return "80";
                    default:
                        return null;
                }
            } else {
                switch (itemIndex) {
                    case 1:
                        return "0";
                    case 2:
                        return "0-3";
                    case 3:
                        return "3-6";
                    case 4:
                        return "6-9";
                    case 5:
                        return "9";
                    default:
                        return null;
                }
            }
        }
        return null;
    }
}
