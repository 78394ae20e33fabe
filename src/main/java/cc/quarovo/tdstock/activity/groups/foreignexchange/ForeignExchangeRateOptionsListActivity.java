/*
 * Shows the names of the arrays_fx_option string array in a plain list and opens the screen at the
 * same position in OPTION_SCREENS when a row is tapped. The item listener reads the array by list
 * position, so the two orders must agree.
 */
package cc.quarovo.tdstock.activity.groups.foreignexchange;

import app.analytics.ActivityGroupController;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;

import com.soldanor.ls_client.UpdateInfo;

/**
 * The FX options: the currency converter, the RMB exchange rates and the economic calendar, in
 * the order of arrays_fx_option. The back button returns to the FX tab.
 */
public class ForeignExchangeRateOptionsListActivity extends BaseStockActivity2 {
    /**
     * Indexed directly by the tapped row's position, so its length and order must match
     * arrays_fx_option; a fourth string in that array would throw ArrayIndexOutOfBoundsException
     * when tapped.
     */
    private static final Class[] OPTION_SCREENS = {CurrencyExchangeActivity.class, ExchangeRateRMBActivity.class,
            EconomicCalendarContentActivity.class};
    public Button backButton;
    public ListView optionList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_option_list);
        this.backButton = (Button) findViewById(R.id.fx_option_back);
        this.backButton.setOnClickListener(new BackClickListener(this, 8));
        this.optionList = (ListView) findViewById(R.id.fx_option_main_list);
        String[] itemNames = getResources().getStringArray(R.array.arrays_fx_option);
        this.optionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, itemNames));
        this.optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class screen = OPTION_SCREENS[position];
                Intent intent = new Intent(getApplicationContext(), screen);
                // CLEAR_TOP is Android's flag to reuse a running instance of the target and drop
                // the activities above it, rather than stack a copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                SwitchForwardActivity(screen, intent);
            }
        });
    }

    /**
     * Left empty because the list holds only static option names.
     */
    @Override
    public final void onItemUpdate(String itemKey, int n, String tag, UpdateInfo itemUpdate) {
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // The shared static controller of the FX group, so every FX screen navigates through the
        // same tab controller.
        return ForeignExchangeGroup.groupHelper;
    }
}
