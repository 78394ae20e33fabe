/*
 * Handles list item taps by turning the tapped row into a stock code, saving it under
 * preference_stock_code and switching tab 0 to a stock detail activity. The type given at
 * construction decides how the host is read: type 0 reads label text from an
 * InstantMarketContextActivity, any other type reads the code from a Top20Activity's items. Both
 * paths start from BMPCurrentStockInfoActivity and switch to CurrentStockInfoActivity when the
 * host session reports HK realtime.
 */
package app.dispatch4;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import logging.Logger2;
import logging.ErrorLogger;
import app.notification.SharedPrefsManager;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.more.InstantMarketContextActivity;
import cc.quarovo.tdstock.activity.groups.more.Top20Activity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.utils.Top20Stock;

import java.util.ArrayList;

public final class ItemClickListener implements AdapterView.OnItemClickListener{
    public final int type;
    public final BaseStockActivity2 host;

    public ItemClickListener(BaseStockActivity2 host, int type){
        this.type = type;
        this.host = host;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Class CurInfoActivity = BMPCurrentStockInfoActivity.class;
        String stockCode = null;
        switch (this.type) {
            case 0:
                InstantMarketContextActivity instant = (InstantMarketContextActivity)this.host;
                // The length check keeps position inside labelNames; position 2 needs at least 3
                // labels.
                if (instant.labelNames != null && instant.labelNames.length >= position + 1) {
                    // Only labels made of digits after trimming are treated as stock codes.
                    if (android.text.TextUtils.isDigitsOnly(instant.labelNames[position].trim()) && position != -1) {
                        if (instant.labelNames != null && instant.labelNames.length >= position + 1) {
                            try {
                                // Parsing and formatting again drops leading zeros, so a label
                                // "00700" is saved as "700".
                                stockCode = String.valueOf(Integer.parseInt(instant.labelNames[position].trim()));
                            } catch (NumberFormatException e) {
                                // A digit string too large for an int ends the handling with
                                // nothing saved and no navigation.
                                break;
                            }
                            ErrorLogger.putPreference(instant.prefs, "preference_stock_code",stockCode);
                            if (instant.session.isHkRealtime()) {
                                CurInfoActivity = CurrentStockInfoActivity.class;
                            }
                            Intent intent = new Intent(instant.getApplicationContext(), CurInfoActivity);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            // Tab 0 of the stock group is switched to the chosen detail class with
                            // CLEAR_TOP and NO_USER_ACTION set.
                            instant.switchTabWithIntent(0, StockGroup.groupHelper, CurInfoActivity, intent);
                        }
                    }
                }
                break;
            default:
                Top20Activity top20 = (Top20Activity)this.host;
                int initialIndex = Top20Activity.INITIAL_INDEX;
                // Only taps coming from the Top20 list view are handled; taps from any other list
                // do nothing.
                if(parent.getId() == R.id.listViewTop20 && position != -1) {
                    Logger2.log("Top20Activity", "item click");
                    ArrayList<Top20Stock> top20Stocks = top20.items;
                    // Bounds check so get(position) cannot throw; position 4 needs at least 5
                    // stocks.
                    if (position >= 0 && top20Stocks.size() >= position + 1) {
                        Top20Stock selectedStock = top20Stocks.get(position);
                        stockCode = selectedStock.getStockCode();
                        // Codes with any non-digit are skipped; unlike type 0 the code is saved as
                        // is, so leading zeros are kept.
                        if (android.text.TextUtils.isDigitsOnly(stockCode)) {
                            // Saved through the shared preferences editor with apply(), which
                            // writes in the background, instead of ErrorLogger.putPreference as in
                            // type 0.
                            SharedPrefsManager.getMixInstance().getEditor().putString("preference_stock_code",stockCode).apply();
                            if (top20.session.isHkRealtime()) {
                                CurInfoActivity = CurrentStockInfoActivity.class;
                            }
                            Intent intent = new Intent(top20.getApplicationContext(),CurInfoActivity);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            top20.switchTabWithIntent(0,StockGroup.groupHelper,CurInfoActivity,intent );
                        }
                    }
                }
        }
    }
}
