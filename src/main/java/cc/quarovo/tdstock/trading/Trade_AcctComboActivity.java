/*
 * Hosts the account screens as four tabs in a TabHost: orders, holdings, portfolio and balance,
 * each launched as an activity intent with FLAG_ACTIVITY_CLEAR_TOP. The chosen tab index is kept
 * in the static selectedTab, which onTabChanged updates and the TradingOptionBundle intent extra
 * overrides, so a new instance opens on the last or the requested tab.
 */
package cc.quarovo.tdstock.trading;

import app.window.WindowInsetsHelper;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cc.quarovo.tdstock.R;

public class Trade_AcctComboActivity extends TabActivity implements TabHost.OnTabChangeListener {
    /**
     * Static, so the value lasts across instances for the life of the process; index 0 is the
     * first tab, the orders tab.
     */
    public static int selectedTab;

    public TabHost tabHost;

    public Trade_AcctComboActivity() {
        this.tabHost = null;
    }

    /**
     * Inflates one indicator view with a null parent and sets its label and icon from resource
     * ids.
     */
    public final View createTabView(Trade_AcctComboActivity ctx, int title, int imageRes) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.trading_main_tabs, null);
        TextView textView = (TextView) view.findViewById(R.id.tabsText);
        ImageView imageView = (ImageView) view.findViewById(R.id.tabsImage);
        textView.setText(title);
        imageView.setImageDrawable(this.getResources().getDrawable(imageRes));
        return view;
    }

    @Override
    public final void onTabChanged(String tabId) {
        Trade_AcctComboActivity.selectedTab = this.tabHost.getCurrentTab();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.trading_tomcat_main);
        // Window insets are applied only on API level 35 and above.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowInsetsHelper.applyWindowInsets(this);
        }
        this.tabHost = ((TabHost) findViewById(android.R.id.tabhost));
        // setup() must run before any addTab on a TabHost found by id.
        this.tabHost.setup();

        View tabView1 = this.createTabView(this, R.string.str_combo_order, R.drawable.basic_icon_trade_account_book);

        TabHost.TabSpec spec1 = this.tabHost.newTabSpec("TH");
        spec1.setContent(new Intent(this, Trade_AcctOrder_SubActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        spec1.setIndicator(tabView1);
        this.tabHost.addTab(spec1);

        View tabView2 = this.createTabView(this, R.string.str_combo_hold, R.drawable.basic_icon_trade_trade_account);

        TabHost.TabSpec spec2 = this.tabHost.newTabSpec("SH");
        spec2.setContent(new Intent(this, Trade_AcctHold_SubActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        spec2.setIndicator(tabView2);
        this.tabHost.addTab(spec2);


        View tabView3 = this.createTabView(this, R.string.str_combo_as, R.drawable.basic_icon_trade_account_stock);
        TabHost.TabSpec spec3 = this.tabHost.newTabSpec("AS");
        Intent intent3 = new Intent(this, Trade_AcctPortfolio_SubActivity_NEW.class);
        // The portfolio tab passes TradePage "0" to its activity.
        intent3.putExtra("TradePage", "0");
        spec3 = spec3.setContent(new Intent(intent3).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        spec3 = spec3.setIndicator(tabView3);
        this.tabHost.addTab(spec3);


        View tabView4 = this.createTabView(this, R.string.str_combo_av, R.drawable.basic_icon_trade_account_balance);

        TabHost.TabSpec spec4 = this.tabHost.newTabSpec("AV");
        spec4.setContent(new Intent(this, Trade_AcctBalance_SubActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        spec4.setIndicator(tabView4);
        this.tabHost.addTab(spec4);

        Intent tempIntent = this.getIntent();
        // A TradingOptionBundle extra replaces the remembered tab; without it, the previous
        // selectedTab is used.
        if (tempIntent != null && tempIntent.hasExtra("TradingOptionBundle")) {
            Trade_AcctComboActivity.selectedTab = tempIntent.getIntExtra("TradingOptionBundle", 0);
        }

        // Tab 0 is already current after the first addTab, so only other indexes are set here.
        if (Trade_AcctComboActivity.selectedTab != 0) {
            this.tabHost.setCurrentTab(Trade_AcctComboActivity.selectedTab);
        }

        // The listener is attached last, so the tab changes made during setup do not call
        // onTabChanged.
        this.tabHost.setOnTabChangedListener(this);
    }
}
