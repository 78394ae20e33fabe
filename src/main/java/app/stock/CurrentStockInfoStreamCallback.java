/*
 * Connects CurrentStockInfoActivity to ad display and to streaming connection changes. An ad
 * request shows the ad on the activity's parent. A true connection state re-subscribes the stock.
 * A false state with a non-empty subscribed item logs the item and passes it to isItemRegistered.
 */
package app.stock;

import ad.banner.ShowAdListener;
import ad.banner.AdManager;
import app.error.DisconnectListener;
import logging.Logger2;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

public final class CurrentStockInfoStreamCallback implements DisconnectListener, ShowAdListener {

    public final CurrentStockInfoActivity activity;

    public CurrentStockInfoStreamCallback(final CurrentStockInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowAd() {

        String s = CurrentStockInfoActivity.subscribedStockItem;

        // The ad is shown on the parent activity, not on this activity.
        AdManager.showAd(activity.getParent());
    }

    @Override
    public void onDisconnectChanged(boolean z) {
        String s = CurrentStockInfoActivity.subscribedStockItem;

        // True means subscribe again. False does something only if an item is currently
        // subscribed, so an empty item is ignored.
        if (z) {
            this.activity.subscribeStock();
        } else if (!CurrentStockInfoActivity.subscribedStockItem.isEmpty()) {

            StringBuilder sb = new StringBuilder();
            sb.append("SoldaNorUnsubscribeItem(");
            sb.append(CurrentStockInfoActivity.subscribedStockItem);
            sb.append(")");
            String sb2 = sb.toString();
            Logger2.info("CurrentStockInfoActivity", sb2);
            // The static subscribedStockItem is read at this point, so the call uses whatever item
            // is subscribed when the state changes.
            this.activity.isItemRegistered(CurrentStockInfoActivity.subscribedStockItem);
        }
    }
}
