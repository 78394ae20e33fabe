/*
 * Rebuilds the sector list of StockSectorActivity from a reply, running on the activity's handler.
 * An all-sectors entry with code "0" goes first, then each sector from the reply, and the adapter
 * is notified. If the activity has a selectedCode, the first sector whose code matches it is
 * opened at once.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import cc.quarovo.tdstock.Http.bean.StockSectorBean;
import cc.quarovo.tdstock.Http.bean.dto.StockSector;
import cc.quarovo.tdstock.R;

import java.util.ArrayList;

public final class StockSectorUpdateTask implements Runnable {
    public final StockSectorBean bean;
    public final StockSectorCallback parent;
    public StockSectorUpdateTask(StockSectorCallback parent, StockSectorBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public final void run() {
        StockSectorActivity activity = this.parent.activity;
        ArrayList sectorList = activity.sectors;
        StockSectorBean bean = this.bean;
        // A null bean or a null sector list leaves the current entries untouched.
        if (bean != null && bean.getStockSector() != null) {
            sectorList.clear();
            // First entry stands for all sectors
            StockSector dummy = new StockSector();
            dummy.setCode("0");
            dummy.setType("0");
            dummy.setIndId("0");
            dummy.setName(activity.getResources().getString(R.string.stock_sector_dummy));
            sectorList.add(dummy);
            sectorList.addAll(bean.getStockSector());
            activity.sectorAdapter.notifyDataSetChanged();
            // The count includes the dummy entry, e.g. a reply with 5 sectors gives 6.
            activity.sectorCount = sectorList.size();
            // The dummy at index 0 has code "0", so a selectedCode of "0" opens all sectors; with
            // reply [A, B], a code matching B opens index 2.
            if (activity.selectedCode != null) {
                int i = 0;
                while (i < activity.sectorCount) {
                    if (activity.selectedCode.equals(((StockSector) sectorList.get(i)).getCode())) {
                        // Only the first match is opened, and the loop stops there.
                        activity.openSectorPortfolio(i);
                        return;
                    }
                    i++;
                }
            }
        }
    }
}
