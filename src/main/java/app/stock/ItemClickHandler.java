/*
 * Reacts to list row taps on several stock screens, with `type` choosing which activity `target`
 * is and what a tap does. Most branches read a stock code from the tapped row. They save it to the
 * application or to preferences, then move forward to a quote or chart screen. One branch instead
 * loads more search results, and another highlights the chosen warrant row. Pairing a `type` with
 * the wrong activity fails on the cast.
 */
package app.stock;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.diary.OrderRowHolder;
import app.diary.SimpleRowHolder;
import logging.ErrorLogger;
import logging.Logger2;
import app.notification.SharedPrefsManager;
import app.task.HighlightTask;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartAlertListActivity;
import cc.quarovo.tdstock.activity.groups.stock.SearchWarrantActivity;
import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;
import cc.quarovo.tdstock.activity.groups.stock.StockSearchActivity;
import cc.quarovo.tdstock.activity.groups.stock.WarrantCBBCActivity;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    
    /**
     * Picks the branch: 0 price alert list, 1 warrant search, 2 spirit search, 3 stock search, and
     * any other value the warrant/CBBC list.
     */
    public final int type;
    public final BaseStockActivity2 target;

    public ItemClickHandler(BaseStockActivity2 target, int type) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> _parent, View itemView, int _id, long index) {
        switch (type) {
        case 0:
            PriceChartAlertListActivity owner0 = (PriceChartAlertListActivity) target;
            // Each row is a String[] of which indexes 0, 1, 2 and 7 are read, so rows need at
            // least eight entries; the net value is always stored as "--".
            String item0[] = (String[]) owner0.listView.getItemAtPosition(_id);
            ITDLApplication app0 = (ITDLApplication) owner0.topActivity.getApplicationContext();
            app0.setCurrentStockCode(item0[0]);
            ITDLApplication.putStockInfo("ITEM.CODE", item0[0]);
            ITDLApplication.putStockInfo("STOCK_CHINESE_NAME", item0[1]);
            ITDLApplication.putStockInfo("STOCK_CURRENT", item0[2]);
            ITDLApplication.putStockInfo("STOCK_NET", "--");
            ITDLApplication.putStockInfo("BID_SPREAD", item0[7]);

            Logger2.info("PriceAlertListActivity", "_stockCode=" + item0[0]);
            owner0.switchForward(PriceChartActivity.class);
            break;
        case 1:
            SearchWarrantActivity owner1 = (SearchWarrantActivity) target;
            // Position must not be -1 and must fall inside warrants.
            if (_id != -1 && owner1.warrants.size() >= _id + 1) {
                try {
                    // Parsing to int and back drops leading zeros, so "00700" is saved as "700".
                    // Non-numeric text throws NumberFormatException, which is printed, and nothing
                    // is saved or opened.
                    owner1.prefs.edit().putString("preference_stock_code", String.valueOf(Integer.parseInt(((OrderRowHolder) owner1.warrants.get(_id)).timeText.getText().toString()))).apply();
                    SearchWarrantActivity.loading = true;
                    // The session's realtime flag picks the full info screen; otherwise the BMP
                    // one opens.
                    owner1.switchForward(owner1.session.isHkRealtime() ? CurrentStockInfoActivity.class : BMPCurrentStockInfoActivity.class);
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
            }
            break;
        case 2:
            String stockCode = null;
            try {
                // Any failure here, such as a missing tag, the wrong holder type or a non-numeric
                // code, is logged and leaves stockCode null, so nothing opens.
                stockCode = String.valueOf(Integer.parseInt(((SearchRowHolder) itemView.getTag()).codeText.getText().toString().trim()));
            } catch (Exception _ex) {
                ErrorLogger.logException(_ex, new StringBuilder("Exception: "), "SpiritStockSearchActivity");
            }
            
            ErrorLogger.logDebug("ItemOnClick: ", stockCode, "SpiritStockSearchActivity");
            if (stockCode != null) {
                ((SpiritStockSearchActivity) target).saveStockCodeAndOpen(stockCode);
            }
            break;
        case 3:
            StockSearchActivity owner3 = (StockSearchActivity) target;
            // Every row but the last is a stock result; the last row is treated as the load-more
            // entry.
            if (_id >= 0 && owner3.dataItems.size() != (_id + 1) && _id < owner3.dataItems.size() - 1) {
                // The title is split on the characters in the bracket class, and its first token
                // must be all digits; a title starting "00005" saves "5".
                String temp[] = ((SimpleRowHolder) owner3.dataItems.get(_id)).titleText.getText().toString().split("[  ]");
                if (temp != null) {
                    if (TextUtils.isDigitsOnly(temp[0].trim())) {
                        SharedPrefsManager.getMixInstance().getEditor().putString("preference_stock_code", String.valueOf(Integer.parseInt(temp[0].trim()))).apply();
                        owner3.switchForward(owner3.session.isHkRealtime() ? CurrentStockInfoActivity.class : BMPCurrentStockInfoActivity.class);
                    }
                }
            } else {
                // For the last row, another page is requested only when its title equals
                // searchMessages[1], with loadingMore set before startSearch runs.
                if (owner3.dataItems.size() == _id + 1 && ((SimpleRowHolder) owner3.dataItems.get(_id)).titleText.getText().equals(StockSearchActivity.searchMessages[1])) {
                    StockSearchActivity.loadingMore = true;
                    owner3.startSearch();
                }
            }
            break;
        default:
            WarrantCBBCActivity owner4 = (WarrantCBBCActivity) target;
            final int icon[] = owner4.drawableIds;
            if (_id != -1) {
                // Clears the previously selected row's background, then picks a drawable by
                // position: icon[0] for the first row, the array's last drawable for the last row,
                // and icon[1] for any other.
                if (owner4.contentView != null) {
                    (owner4.contentView).setBackgroundDrawable(null);
                }
                if (_id == 0) {
                    itemView.setBackgroundResource(icon[0]);
                } else if (_id == owner4.rowList.size() - 1) {
                    itemView.setBackgroundResource(icon[icon.length - 1]);
                } else {
                    itemView.setBackgroundResource(icon[1]);
                }
                
                // The row is remembered so the next tap can clear its background. The
                // HighlightTask is posted only when a handler exists.
                owner4.contentView = itemView;
                Runnable runnable = new HighlightTask(_id, 7, this);
                if (owner4.handler != null) {
                    owner4.handler.post(runnable);
                }
            }
        }
    }
}
