/*
 * Handles clicks on the Top 20 screen by kind. Kind 0 clears the stored origin and returns to
 * MoreActivity. Kind 1 opens the stock-list screen. Any other kind asks the activity to fetch the
 * ranking again. Both navigation kinds use the same clear-top flags.
 */
package app.dispatch4;

import android.content.Intent;
import android.view.View;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;
import cc.quarovo.tdstock.activity.groups.more.Top20Activity;
import cc.quarovo.tdstock.activity.groups.more.Top20StockListActivity;

import logging.Logger2;

public final class Top20ClickListener
implements View.OnClickListener {
    public final Top20Activity activity;
    public final int kind;

    public Top20ClickListener(Top20Activity top20Activity, int n) {
        this.kind = n;
        this.activity = top20Activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default: {
                int n = Top20Activity.INITIAL_INDEX;
                this.activity.fetchTop20();
                return;
            }
            case 1: {
                int n = Top20Activity.INITIAL_INDEX;
                Intent intent = new Intent(this.activity.getApplicationContext(), Top20StockListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                this.activity.SwitchForwardActivity(Top20StockListActivity.class, intent);
                return;
            }
            case 0: 
        }
        int n = Top20Activity.INITIAL_INDEX;
        Logger2.m("Top20Activity", "close current activity and forwarding to the previous");
        ((ITDLApplication)this.activity.getApplicationContext()).putStockInfo("activity.camefrom", "");
        Intent intent = new Intent(this.activity.getApplicationContext(), MoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.activity.SwitchForwardActivity(MoreActivity.class, intent);
    }
}
