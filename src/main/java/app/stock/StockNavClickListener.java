/*
 * Click handler for buttons on BMPCurrentStockInfoActivity, where type chooses the destination: 0
 * PriceChartActivity, 1 SearchWarrantActivity, 2 WarrantCBBCActivity, 3 SpiritStockSearchActivity,
 * and any other value AShareCurrentStockInfoActivity. Types 0, 2 and 3 first check
 * session.isTradeEnabled() and, when it is true, show an error dialog instead of navigating. Data
 * reaches the destinations through static state set just before the switch: application stock-info
 * keys for the chart, SearchWarrantActivity.needsReload, and WarrantCBBCActivity's code and name.
 */
package app.stock;

import android.content.Intent;
import android.view.View;

import app.base.DismissClickListener;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;
import cc.quarovo.tdstock.activity.groups.stock.SearchWarrantActivity;
import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;
import cc.quarovo.tdstock.activity.groups.stock.WarrantCBBCActivity;
import dialog.ui.MessageDialog;

public final class StockNavClickListener implements View.OnClickListener {
    /**
     * Chooses the destination in onClick. Values above 3 all fall into the default branch.
     */
    public final int type;
    public final BMPCurrentStockInfoActivity activity;

    public StockNavClickListener(BMPCurrentStockInfoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                int i = BMPCurrentStockInfoActivity.requestCode;
                BMPCurrentStockInfoActivity bMPCurrentStockInfoActivity = this.activity;
                // The checks run in order and the first match wins: trade enabled shows an error,
                // then a suspended subscription or a paid account each show a one-button message.
                // The chart opens only when none of these apply.
                if (bMPCurrentStockInfoActivity.session.isTradeEnabled()) {
                    bMPCurrentStockInfoActivity.showErrorDialog(bMPCurrentStockInfoActivity.getString(2131887037));
                    return;
                } else if (bMPCurrentStockInfoActivity.session.subscribeSuspended) {
                    // Both message dialogs attach to the parent activity and use
                    // DismissClickListener for the button and for cancel, with separate tags
                    // (10/11 and 12/13).
                    MessageDialog messageDialog = new MessageDialog(bMPCurrentStockInfoActivity.getParent());
                    messageDialog.showHtmlMessage(bMPCurrentStockInfoActivity.getString(2131886348), true);
                    messageDialog.showOneButton(bMPCurrentStockInfoActivity.getString(2131886614));
                    messageDialog.listener = new DismissClickListener(messageDialog, 10);
                    messageDialog.setCancelListener(new DismissClickListener(messageDialog, 11));
                    messageDialog.show();
                    return;
                } else if (bMPCurrentStockInfoActivity.session.isPaidAccount()) {
                    MessageDialog messageDialog2 = new MessageDialog(bMPCurrentStockInfoActivity.getParent());
                    messageDialog2.showHtmlMessage(bMPCurrentStockInfoActivity.getString(2131886201), true);
                    messageDialog2.showOneButton(bMPCurrentStockInfoActivity.getString(2131886614));
                    messageDialog2.listener = new DismissClickListener(messageDialog2, 12);
                    messageDialog2.setCancelListener(new DismissClickListener(messageDialog2, 13));
                    messageDialog2.show();
                    return;
                } else if (bMPCurrentStockInfoActivity.currentStock.getSchi_name() != null && bMPCurrentStockInfoActivity.currentStock.getNominal() != null) {
                    // The getClass() call on the application only evaluates the cast, because
                    // putStockInfo is called statically.
                    ITDLApplication iTDLApplication = (ITDLApplication) bMPCurrentStockInfoActivity.getApplicationContext();
                    String str = bMPCurrentStockInfoActivity.currentStockCode;
                    iTDLApplication.getClass();
                    // The values go into static application storage under fixed keys for
                    // PriceChartActivity to read after the switch. Price length is stored as a
                    // decimal string, so 3 becomes "3".
                    ITDLApplication.putStockInfo("ITEM.CODE", str);
                    ITDLApplication.putStockInfo("STOCK_CHINESE_NAME", bMPCurrentStockInfoActivity.currentStock.getSchi_name());
                    ITDLApplication.putStockInfo("STOCK_CURRENT", bMPCurrentStockInfoActivity.currentStock.getNominal());
                    ITDLApplication.putStockInfo("STOCK_NET", bMPCurrentStockInfoActivity.currentStock.getNet());
                    ITDLApplication.putStockInfo("BID_SPREAD", bMPCurrentStockInfoActivity.currentStock.getBidspread());
                    ITDLApplication.putStockInfo("PRICE_LEN", String.valueOf(bMPCurrentStockInfoActivity.currentStock.getPriceLen()));
                    bMPCurrentStockInfoActivity.switchForward(PriceChartActivity.class);
                    return;
                } else {
                    return;
                }
            case 1:
                int i2 = BMPCurrentStockInfoActivity.requestCode;
                BMPCurrentStockInfoActivity bMPCurrentStockInfoActivity2 = this.activity;
                bMPCurrentStockInfoActivity2.getClass();
                // The static flag is set before the intent is built, so it is already true when
                // SearchWarrantActivity runs.
                SearchWarrantActivity.needsReload = true;
                Intent intent = new Intent(bMPCurrentStockInfoActivity2.getApplicationContext(), SearchWarrantActivity.class);
                // setFlags replaces any earlier flags. REORDER_TO_FRONT brings an existing
                // SearchWarrantActivity forward instead of stacking a new one. NO_USER_ACTION
                // stops the user-leave-hint callback on the activity being left.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                bMPCurrentStockInfoActivity2.SwitchForwardActivity(SearchWarrantActivity.class, intent);
                return;
            case 2:
                int i3 = BMPCurrentStockInfoActivity.requestCode;
                BMPCurrentStockInfoActivity bMPCurrentStockInfoActivity3 = this.activity;
                if (bMPCurrentStockInfoActivity3.session.isTradeEnabled()) {
                    bMPCurrentStockInfoActivity3.showErrorDialog(bMPCurrentStockInfoActivity3.getString(2131886314));
                    return;
                }
                ((ITDLApplication) bMPCurrentStockInfoActivity3.getApplicationContext()).getClass();
                // Warrant code and name are copied from the application's current stock into
                // WarrantCBBCActivity statics before launch. The getClass() calls only evaluate
                // the casts, since both getters are static.
                WarrantCBBCActivity.warrantCode = ITDLApplication.getCurrentStockCode();
                ((ITDLApplication) bMPCurrentStockInfoActivity3.getApplicationContext()).getClass();
                WarrantCBBCActivity.warrantName = ITDLApplication.getCurrentStockName();
                Intent intent2 = new Intent(bMPCurrentStockInfoActivity3.getApplicationContext(), WarrantCBBCActivity.class);
                // addFlags keeps any flags already on the intent. CLEAR_TOP removes the activities
                // above an existing WarrantCBBCActivity instead of creating another one on top.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                bMPCurrentStockInfoActivity3.SwitchForwardActivity(WarrantCBBCActivity.class, intent2);
                return;
            case 3:
                int i4 = BMPCurrentStockInfoActivity.requestCode;
                BMPCurrentStockInfoActivity bMPCurrentStockInfoActivity4 = this.activity;
                if (bMPCurrentStockInfoActivity4.session.isTradeEnabled()) {
                    bMPCurrentStockInfoActivity4.showErrorDialog(bMPCurrentStockInfoActivity4.getString(2131887201));
                    return;
                }
                Intent intent3 = new Intent(bMPCurrentStockInfoActivity4.getApplicationContext(), SpiritStockSearchActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                bMPCurrentStockInfoActivity4.SwitchForwardActivity(SpiritStockSearchActivity.class, intent3);
                return;
            default:
                int i5 = BMPCurrentStockInfoActivity.requestCode;
                // Any type other than 0 to 3 switches straight to AShareCurrentStockInfoActivity,
                // with no session checks.
                this.activity.switchForward(AShareCurrentStockInfoActivity.class);
                return;
        }
    }
}
