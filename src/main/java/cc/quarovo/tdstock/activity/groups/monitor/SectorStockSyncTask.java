/*
 * Runs on the BMP portfolio activity's handler after a sector code reply. It loads portfolio items
 * for the codes in the activity's selectedSymbols, then requests sector info with those codes
 * joined by commas. Any exception on the way is logged and dropped.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.bookmark2.BookmarkHelper;

import java.util.Iterator;

public final class SectorStockSyncTask implements Runnable {
    public final BMPSectorCodeCallback owner;

    public SectorStockSyncTask(BMPSectorCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BMPPortfolioActivity activity = this.owner.activity;
        try {
            // selectedSymbols is read when the task runs, so a later reply that replaced it first
            // decides which codes are used.
            BookmarkHelper.loadTeletextItems(activity.portfolioItems,
                    activity.itemAdapter, activity.isEditListActivity,
                    (String[]) activity.selectedSymbols.toArray(new String[0]));
            // Join the sector's stock codes with commas
            StringBuilder sb = new StringBuilder();
            // Commas go only between codes, e.g. [A, B, C] becomes "A,B,C", one code gives just
            // that code, and an empty list gives "".
            Iterator it = activity.selectedSymbols.iterator();
            if (it.hasNext()) {
                Object next = it.next();
                while (true) {
                    sb.append((CharSequence) next);
                    if (!it.hasNext()) {
                        break;
                    }
                    sb.append((CharSequence) ",");
                    next = it.next();
                }
            }
            // The joined string is sent even when it is empty.
            activity.requestSectorInfo(sb.toString());
        } catch (Exception e) {
            cmc.AppHelpers.logException(e, new StringBuilder("StockSectorSc Exception: "), "BMPPortfolioActivity", e);
        }
    }
}
