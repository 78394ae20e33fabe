/*
 * Converts a typed amount between two currencies by way of the US dollar. resetSession subscribes
 * the dollar-tab pairs for the FXLast field, and onItemUpdate stores each new last price in
 * lastPrices. onClick turns both chosen currencies into dollars per unit through dollarsPerUnit,
 * then multiplies and divides. The subscribed flag stops resetSession from subscribing twice until
 * onPause clears it.
 */
package cc.quarovo.tdstock.activity.groups.foreignexchange;

import app.analytics.ActivityGroupController;
import app.error.SubscriptionItems;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import logging.Logger2;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;
import cc.quarovo.tdstock.model.ForeignExchangeInfo;

import com.soldanor.ls_client.UpdateInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * Currency converter: converts an amount between US dollars and the currencies of the US-dollar
 * tab, with the last FXLast prices of the streaming "FX" table. EUR, GBP, AUD and NZD are quoted
 * in dollars per unit, the others in units per dollar.
 */
public class CurrencyExchangeActivity extends BaseStockActivity2 implements View.OnClickListener {
    private static final String TAG = "CurrencyExchangeActivity00";
    public static final String[] CURRENCIES = {"USD", "EUR", "JPY", "GBP", "AUD", "CHF", "NZD", "CAD", "HKD", "CNY"};
    /** Pair code → last price (units of the quote currency per unit of the base). */
    public final HashMap<String, String> lastPrices = new HashMap<>();
    public EditText amountEdit;
    public Spinner fromSpinner;
    public Spinner toSpinner;
    public TextView resultText;
    private boolean subscribed;

    /** The pair that quotes a currency against the US dollar. */
    private static String pairOf(String currency) {
        // CNY is the one currency looked up under USDCNY; every other code is used as its own pair
        // key.
        return "CNY".equals(currency) ? "USDCNY" : currency;
    }

    /**
     * True for the four currencies whose price already means dollars per unit; dollarsPerUnit
     * inverts the price for all the rest.
     */
    private static boolean dollarPerUnit(String currency) {
        return "EUR".equals(currency) || "GBP".equals(currency) || "AUD".equals(currency) || "NZD".equals(currency);
    }

    /** US dollars for one unit of the currency, or null without a price. */
    public final BigDecimal dollarsPerUnit(String currency) {
        if ("USD".equals(currency)) {
            return BigDecimal.ONE;
        }
        String price;
        // onItemUpdate also writes this map, so reads take the same lock.
        synchronized (this.lastPrices) {
            price = this.lastPrices.get(pairOf(currency));
        }
        try {
            // A missing price makes price.trim() throw, and unparsable text makes the BigDecimal
            // constructor throw; both land in the catch and give null.
            BigDecimal value = new BigDecimal(price.trim());
            // A zero price is turned away here, before the division below would throw.
            if (value.signum() == 0) {
                return null;
            }
            // Example: JPY at 150 units per dollar gives 1/150 = 0.0066666667 at ten decimals,
            // while EUR at 1.1 is returned as 1.1.
            return dollarPerUnit(currency) ? value : BigDecimal.ONE.divide(value, 10, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        String from = (String) this.fromSpinner.getSelectedItem();
        String to = (String) this.toSpinner.getSelectedItem();
        BigDecimal fromRate = dollarsPerUnit(from);
        BigDecimal toRate = dollarsPerUnit(to);
        BigDecimal amount;
        try {
            amount = new BigDecimal(this.amountEdit.getText().toString().trim());
        } catch (RuntimeException e) {
            amount = null;
        }
        // Any missing input shows --- instead of a number.
        if (amount == null || fromRate == null || toRate == null) {
            this.resultText.setText("---");
            return;
        }
        // Amount times dollars per from-unit, divided by dollars per to-unit, rounded to four
        // decimals: 100 EUR at 1.1 to HKD at 7.8 is 110 / 0.1282051282, about 858.0000.
        BigDecimal result = amount.multiply(fromRate).divide(toRate, 4, RoundingMode.HALF_UP);
        this.resultText.setText(result.toPlainString() + " " + to);
    }

    @Override
    public final synchronized void resetSession() {
        // Returns at once while a subscription is in place; subscribed takes the result of
        // subscribeItemWithListener, so a failed attempt leaves it false and the next call tries
        // again.
        if (this.subscribed) {
            return;
        }
        try {
            SubscriptionItems items = new SubscriptionItems(ForeignExchangeInfo.ADAPTER);
            items.setItems(ForeignExchangeInfo.SUBSCRIBE_ITEMS_DOLLAR);
            items.addSchemaField(ForeignExchangeInfo.FXLAST);
            this.subscribed = subscribeItemWithListener(TAG, items, this);
        } catch (Exception e) {
            Logger2.error("CurrencyExchangeActivity", "Exception: " + e.toString());
        }
    }

    @Override
    public final void onItemUpdate(String itemKey, int n, String tag, UpdateInfo itemUpdate) {
        // Drops updates that belong to any other subscription key.
        if (!TAG.equals(itemKey)) {
            return;
        }
        String last = itemUpdate.getNewValue(ForeignExchangeInfo.FXLAST);
        // A null FXLast keeps the previous price; the update's tag is the map key, so
        // dollarsPerUnit finds the price only when the tag equals the pair code from pairOf.
        if (last != null) {
            synchronized (this.lastPrices) {
                this.lastPrices.put(tag, last);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_currency_exchange);
        findViewById(R.id.fx_exchange_back).setOnClickListener(new BackClickListener(this, 5));
        this.amountEdit = (EditText) findViewById(R.id.fx_exchange_amount);
        this.fromSpinner = (Spinner) findViewById(R.id.fx_exchange_from);
        this.toSpinner = (Spinner) findViewById(R.id.fx_exchange_to);
        this.resultText = (TextView) findViewById(R.id.fx_exchange_result);
        // Both spinners share one adapter over CURRENCIES; the from spinner starts at its first
        // entry, USD.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, CURRENCIES);
        this.fromSpinner.setAdapter(adapter);
        this.toSpinner.setAdapter(adapter);
        // Index 8 of CURRENCIES is HKD, the default target.
        this.toSpinner.setSelection(8);
        findViewById(R.id.fx_exchange_convert).setOnClickListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.subscribed = false;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return ForeignExchangeGroup.groupHelper;
    }
}
