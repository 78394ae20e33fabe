/*
 * Builds the trading settings menu as a list of label and code pairs and handles taps on it.
 * onCreate puts the items together, adding some only when a preference or a biometric check
 * allows, and hands the list to the adapter. onItemClick maps the tapped item's code through
 * TextBuilder.toOrdinal, then either opens another screen or flips a boolean preference and
 * redraws the list. selectedIndex remembers the last tapped row so onActivityResult can remove it
 * when the biometric screen reports it cannot authenticate.
 */
package cc.quarovo.tdstock.trading;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import trading.ui.IntPair;
import trading.ui.TradeSettingAdapter;
import trading.ui.BiometricNotificationHelper;
import trading.ui.BaseTradeActivity;

import app.solver.TextBuilder;

import app.trade.SessionManager;

import app.auth.BiometricHelper;

public final class Trade_SettingActivity extends BaseTradeActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final int UNSET = 0;
    public ListView menuList;
    /**
     * Given to menuAdapter in onCreate. Every change to it is followed by notifyDataSetChanged.
     */
    public ArrayList menuItems;
    public TradeSettingAdapter menuAdapter;
    public TextView titleText;
    /**
     * Row position of the last tap. It is stored before the list id check.
     */
    public int selectedIndex;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 100 is the request code used in onItemClick when starting the biometric screen.
            case 100:
                switch (resultCode) {
                    default: return;
                    // RESULT_CANCELED: a "logout" extra goes to the trading login, a
                    // "can_not_authenticate" extra removes the row at selectedIndex, and anything
                    // else just redraws the list.
                    case 0:
                        if (data != null && data.hasExtra("logout")) {
                            goToTradeLogin();
                        } else if (data != null && data.hasExtra("can_not_authenticate")) {
                            menuItems.remove(selectedIndex);
                            menuAdapter.notifyDataSetChanged();
                        } else {
                            menuAdapter.notifyDataSetChanged();
                        }
                        return;
                    // RESULT_OK only redraws, then falls through to the default return.
                    case -1:
                        menuAdapter.notifyDataSetChanged();
                }
            default: return;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: return;
            case 2131297835:
                onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493207);
        menuItems = new ArrayList();
        // Each IntPair holds a label resource and a code. Codes can repeat (8 is used for three
        // rows), so what a row does depends on its code, not its position.
        menuItems.add(new IntPair(2131887131, 8));
        menuItems.add(new IntPair(2131887177, 9));
        SharedPreferences prefs = SessionManager.sharedPrefs;
        // The extra row is added only when the stored "usStock" string is exactly "1". A missing
        // key reads as "" and skips it.
        if ("1".equals(prefs.getString("usStock", ""))) {
            menuItems.add(new IntPair(2131887254, 10));
        }
        menuItems.add(new IntPair(2131887225, 8));
        menuItems.add(new IntPair(2131886265, 1));
        menuItems.add(new IntPair(2131887242, 3));
        BiometricHelper.getInstance();
        // The biometric row is added only when biometrics are available and canAuthenticate(this,
        // false) returns false. Its label depends on whether a face or iris feature is present.
        if (BiometricHelper.isBiometricAvailable()) {
            BiometricNotificationHelper.getInstance();
            if (!BiometricNotificationHelper.canAuthenticate(this, false)) {
                ArrayList ml = menuItems;
                BiometricNotificationHelper.getInstance();
                int label;
                if (BiometricNotificationHelper.hasFaceOrIrisFeature()) {
                    label = 2131886432;
                } else {
                    label = 2131886433;
                }
                ml.add(new IntPair(label, 4));
            }
        }
        menuItems.add(new IntPair(2131886934, 8));
        menuItems.add(new IntPair(2131886183, 5));
        menuItems.add(new IntPair(2131887288, 7));
        menuList = (ListView) findViewById(2131297664);
        menuList.setOnItemClickListener(this);
        {
            ArrayList items = menuItems;
            TradeSettingAdapter adap = new TradeSettingAdapter(this, this, items);
            menuAdapter = adap;
            menuList.setAdapter(adap);
        }
        titleText = (TextView) findViewById(2131297837);
        if (SessionManager.isSecondaryMode) {
            titleText.setText(SessionManager.getSessionToken());
        } else {
            titleText.setText(2131887038);
        }
        findViewById(2131297836).setVisibility(View.INVISIBLE);
        findViewById(2131297835).setOnClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Stored before the id check, so onActivityResult knows which row to remove.
        selectedIndex = i;
        if (adapterView.getId() != 2131297664) {
            return;
        }
        {
            // The item's code is mapped through TextBuilder.toOrdinal and the result picks the
            // action. Ordinals with no branch below, such as 1, 6 or 7, do nothing.
            int code =
                    TextBuilder.toOrdinal(((IntPair) menuItems.get(i)).second);
            if (code == 0) {
                {
                    switchForward(Trade_ChgPasswordActivity.class);
                    return;
                }
            }
            if (code == 2) {
                switchForward(Trade_PasswordOnOffActivity.class);
                return;
            }
            // Started for a result under request code 100, which onActivityResult handles.
            if (code == 3) {
                Intent intent = new Intent(this, Trade_FingerPrintOnOffActivity.class);
                startActivityForResult(intent, 100);
                return;
            }
            if (code == 4) {
                switchForward(Trade_BidAskSettingActivity.class);
                return;
            }
            // Each toggle branch reads the current value with its default, saves the opposite with
            // apply() and redraws the row. For example, a missing "OrderTypeSettingOnOffPref"
            // reads false and is saved as true.
            if (code == 5) {
                SharedPreferences prefs = SessionManager.sharedPrefs;
                boolean on = prefs.getBoolean("OrderTypeSettingOnOffPref", false);
                prefs.edit().putBoolean("OrderTypeSettingOnOffPref", !on).apply();
                menuAdapter.notifyDataSetChanged();
                return;
            }
            if (code == 8) {
                SharedPreferences prefs = SessionManager.sharedPrefs;
                // A missing "tradeStockPage" reads as true, so the first tap saves false.
                boolean on = prefs.getBoolean("tradeStockPage", true);
                prefs.edit().putBoolean("tradeStockPage", !on).apply();
                menuAdapter.notifyDataSetChanged();
                return;
            }
            if (code == 9) {
                SharedPreferences prefs = SessionManager.sharedPrefs;
                boolean on = prefs.getBoolean("tradeSettingUSStock", true);
                prefs.edit().putBoolean("tradeSettingUSStock", !on).apply();
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (SessionManager.isSecondaryMode) {
            titleText.setText(SessionManager.getSessionToken());
        } else {
            titleText.setText(2131887038);
        }
        if (menuList != null) {
            // Scrolls back to the first row each time the screen returns.
            menuList.setSelectionFromTop(0, 0);
            menuList.invalidate();
        }
    }
}
