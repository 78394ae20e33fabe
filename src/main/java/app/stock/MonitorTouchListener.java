/*
 * Touch listener that, on a finger-down event, passes an item code to the index tab and switches
 * to tab 2. It stores the code and the adapter name "FUTURES" in the application's stock info
 * under two "from.monitor.to.activity" keys. Action 0 casts the owner to
 * BMPCurrentStockInfoActivity and targets BMPIndexActivity. Any other value casts it to
 * CurrentStockInfoActivity and targets IndexActivity, so an owner of the wrong type makes onTouch
 * throw ClassCastException.
 */
package app.stock;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import app.base.BaseTabActivity;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

public final class MonitorTouchListener implements View.OnTouchListener {
   public final int action;
   public final BaseTabActivity activity;
   public final String itemCode;


   public MonitorTouchListener(BaseTabActivity activity, String itemCode, int action) {
      this.action = action;
      this.activity = activity;
      this.itemCode = itemCode;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      boolean handled = false;
      String itemCode = this.itemCode;
      BaseTabActivity owner = this.activity;
      switch(this.action) {
      case 0: {
         BMPCurrentStockInfoActivity activity = (BMPCurrentStockInfoActivity)owner;
         // Only ACTION_DOWN does the work and consumes the event; moves, ups and cancels return
         // false and pass through untouched.
         if(event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ITDLApplication)activity.getApplicationContext()).putStockInfo("from.monitor.to.activity.itemcode", itemCode);
            ((ITDLApplication)activity.getApplicationContext()).putStockInfo("from.monitor.to.activity.adapter", "FUTURES");
            // With no IndexGroup instance, only the static tab host is switched, and only if it
            // exists. Otherwise the index activity is started in tab 2 through
            // switchTabWithIntent, with FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an
            // existing instance instead of piling a new one on top.
            if(IndexGroup.instance == null) {
               TabHost tabHost = IndexGroup.tabHost;
               if(tabHost != null) {
                  tabHost.setCurrentTab(2);
               }
            } else {
               Intent intent = new Intent(activity.getApplicationContext(), BMPIndexActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
               activity.switchTabWithIntent(2, IndexGroup.groupHelper, BMPIndexActivity.class, intent);
            }
            handled = true;
         }
         return handled;
      }
      default: {
         CurrentStockInfoActivity activity = (CurrentStockInfoActivity)owner;
         // Same steps as action 0, for the plain CurrentStockInfoActivity and IndexActivity.
         if(event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ITDLApplication)activity.getApplicationContext()).putStockInfo("from.monitor.to.activity.itemcode", itemCode);
            ((ITDLApplication)activity.getApplicationContext()).putStockInfo("from.monitor.to.activity.adapter", "FUTURES");
            if(IndexGroup.instance == null) {
               TabHost tabHost = IndexGroup.tabHost;
               if(tabHost != null) {
                  tabHost.setCurrentTab(2);
               }
            } else {
               Intent intent = new Intent(activity.getApplicationContext(), IndexActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
               activity.switchTabWithIntent(2, IndexGroup.groupHelper, IndexActivity.class, intent);
            }
            handled = true;
         }
         return handled;
      }
      }
   }
}
