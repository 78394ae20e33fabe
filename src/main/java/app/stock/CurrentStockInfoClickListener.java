/*
 * One click listener that serves several buttons of CurrentStockInfoActivity, with the action
 * fixed at construction. Action 0 copies the current stock's details onto the application object
 * and opens the price chart. Action 1 opens login or registration, depending on the clicked view's
 * id. Actions 2 and 3 open the warrant search and the warrant/CBBC list. Action 4 opens the stock
 * search, and any other value opens the A-share stock info screen.
 */
package app.stock;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.base.ProtocolUtils;
import app.task.TaskResetState;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.RegisterActivity;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;
import cc.quarovo.tdstock.activity.groups.stock.SearchWarrantActivity;
import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;
import cc.quarovo.tdstock.activity.groups.stock.WarrantCBBCActivity;

public final class CurrentStockInfoClickListener implements View.OnClickListener {

    /**
     * The action picks the branch in onClick(). The checks run in order 0, 1, 2, 3, and then
     * anything except 4 goes to the A-share screen.
     */
    public final int action;
    public final CurrentStockInfoActivity activity;

    public CurrentStockInfoClickListener(CurrentStockInfoActivity currentStockInfoActivity, int i) {
        this.action = i;
        this.activity = currentStockInfoActivity;
    }

    @Override
    public final void onClick(View view) {

        int i = this.action;

        if (i == 0) {
            String s = CurrentStockInfoActivity.subscribedStockItem;

            ITDLApplication application = (ITDLApplication) this.activity.topActivity.getApplicationContext();
            // These values are stored on the application under fixed keys before the switch, so
            // they are set before PriceChartActivity starts.
            application.putStockInfo("ITEM.CODE", this.activity.stock.getStock_code());
            application.putStockInfo("STOCK_CHINESE_NAME", this.activity.stock.getSchi_name());
            application.putStockInfo("STOCK_CURRENT", this.activity.stock.getNominal());
            application.putStockInfo("STOCK_NET", this.activity.stock.getNet());
            application.putStockInfo("BID_SPREAD", this.activity.stock.getBidspread());
            // The price length is an int and is stored as text, so 3 becomes "3".
            application.putStockInfo("PRICE_LEN", String.valueOf(this.activity.stock.getPriceLen()));
            if (BaseActivity.debugMode) {
                ProtocolUtils.appendAndLog(new StringBuilder("_stockCode="), this.activity.stockCode, "CurrentStockInfoActivity");
            }
            this.activity.switchForward(PriceChartActivity.class);
        } else if (i == 1) {
            String s2 = CurrentStockInfoActivity.subscribedStockItem;
            // Only two view ids lead anywhere. Any other id leaves cls null, and the click does
            // nothing.
            int id = view.getId();
            Class cls = null;
            // button that opens the login screen
            if (id == 2131296518) {
                // The reset flag is set only on the login path and before the switch.
                TaskResetState.needToResetAllActivity_TaskFlag = true;
                cls = AccountLoginActivity.class;
            // button that opens the registration screen
            } else if (id == 2131296509) {
                cls = RegisterActivity.class;
            }
            if (cls != null) {
                Intent intent = new Intent(this.activity.getApplicationContext(), cls);
                // FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from getting
                // onUserLeaveHint for this switch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                this.activity.switchToActivityWithIntent(cls, intent);
            }
        } else if (i == 2) {
            String s3 = CurrentStockInfoActivity.subscribedStockItem;
            // This static flag is set before the intent is sent, so the search screen finds it set
            // when it comes forward.
            SearchWarrantActivity.isNeedLoadAllWarrant = true;
            Intent intent2 = new Intent(this.activity.getApplicationContext(), SearchWarrantActivity.class);
            // REORDER_TO_FRONT brings an existing SearchWarrantActivity to the front instead of
            // stacking a new one.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.activity.SwitchForwardActivity(SearchWarrantActivity.class, intent2);
        } else if (i == 3) {
            String s4 = CurrentStockInfoActivity.subscribedStockItem;
            // The code and name come from the application's current stock, not from this
            // activity's stock field. They are put in static fields before the switch.
            WarrantCBBCActivity.warrantCode = ((ITDLApplication) this.activity.getApplicationContext()).getCurrentStockCode();
            WarrantCBBCActivity.warrantName = ((ITDLApplication) this.activity.getApplicationContext()).getCurrentStockName();
            Intent intent3 = new Intent(this.activity.getApplicationContext(), WarrantCBBCActivity.class);
            // CLEAR_TOP finishes any activities above an existing WarrantCBBCActivity instance.
            intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.activity.SwitchForwardActivity(WarrantCBBCActivity.class, intent3);
        } else if (i != 4) {
            // Any action other than 0 to 4, such as 5 or -1, ends up here.
            String s5 = CurrentStockInfoActivity.subscribedStockItem;
            CurrentStockInfoActivity currentStockInfoActivity = this.activity;
            currentStockInfoActivity.switchForward(AShareCurrentStockInfoActivity.class);
        }
        else {

            String s6 = CurrentStockInfoActivity.subscribedStockItem;

            // This is the same flag pattern as action 3, with CLEAR_TOP and no user-leave hint.
            Intent intent4 = new Intent(this.activity.getApplicationContext(), SpiritStockSearchActivity.class);
            intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.activity.SwitchForwardActivity(SpiritStockSearchActivity.class, intent4);
        }
    }
}
