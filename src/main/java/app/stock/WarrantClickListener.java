/*
 * Click handler for the warrant and CBBC screen. Mode 0 goes back. Any other mode logs a
 * search_warrants event with the static warrant code, builds six filter values from the activity's
 * rows into a static array on SearchWarrantActivity, and then moves forward to that screen.
 */
package app.stock;

import android.os.Bundle;
import android.view.View;

import app.diary.OrderRowHolder;
import cc.quarovo.tdstock.activity.groups.stock.SearchWarrantActivity;
import cc.quarovo.tdstock.activity.groups.stock.WarrantCBBCActivity;
import logging.Logger2;

public final class WarrantClickListener implements View.OnClickListener {

    public final int mode;
    public final WarrantCBBCActivity activity;

    public WarrantClickListener(WarrantCBBCActivity warrantActivity, int action) {
        this.mode = action;
        this.activity = warrantActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                this.activity.onBackPressed();
                return;
            } default: {
                var warrantCode = WarrantCBBCActivity.warrantCode;
                var mainActivity = this.activity;
                Bundle params = Logger2.buildEventParams(mainActivity);
                params.putString("stock_code", warrantCode);
                Logger2.logEvent(mainActivity, "search_warrants", params);
                // rowList must hold at least six OrderRowHolder entries, one per filter. Each
                // row's sortOrder is set by WarrantCheckedListener when a column is checked. A
                // sortOrder of 0 yields an empty string, and any other value yields
                // buildFilterValue(activity, rowIndex, sortOrder); for example, row 2 with
                // sortOrder 3 gives buildFilterValue(activity, 2, 3).
                SearchWarrantActivity.warrantParams = new String[]{((OrderRowHolder)mainActivity.rowList.get(0)).sortOrder != 0 ? WarrantCBBCActivity.buildFilterValue(mainActivity, 0, ((OrderRowHolder)mainActivity.rowList.get(0)).sortOrder) : "", ((OrderRowHolder)mainActivity.rowList.get(1)).sortOrder != 0 ? WarrantCBBCActivity.buildFilterValue(mainActivity, 1, ((OrderRowHolder)mainActivity.rowList.get(1)).sortOrder) : "", ((OrderRowHolder)mainActivity.rowList.get(2)).sortOrder != 0 ? WarrantCBBCActivity.buildFilterValue(mainActivity, 2, ((OrderRowHolder)mainActivity.rowList.get(2)).sortOrder) : "", ((OrderRowHolder)mainActivity.rowList.get(3)).sortOrder != 0 ? WarrantCBBCActivity.buildFilterValue(mainActivity, 3, ((OrderRowHolder)mainActivity.rowList.get(3)).sortOrder) : "", ((OrderRowHolder)mainActivity.rowList.get(4)).sortOrder != 0 ? WarrantCBBCActivity.buildFilterValue(mainActivity, 4, ((OrderRowHolder)mainActivity.rowList.get(4)).sortOrder) : "", ((OrderRowHolder)mainActivity.rowList.get(5)).sortOrder != 0 ? WarrantCBBCActivity.buildFilterValue(mainActivity, 5, ((OrderRowHolder)mainActivity.rowList.get(5)).sortOrder) : ""};
                mainActivity.switchForward(SearchWarrantActivity.class);
            }
        }
    }
}
