/*
 * Runnable that does one of two deferred steps on a BMPCurrentStockInfoActivity, chosen by action.
 * Action 0 opens the private "system_current_setting" preferences into the activity's preferences
 * field, and every other value asks the activity's StockFragment to refresh.
 */
package app.stock;

import android.content.Context;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;

public final class BmpPreferenceTask implements Runnable {
   public final int action;
   public final BMPCurrentStockInfoActivity activity;


   public BmpPreferenceTask(BMPCurrentStockInfoActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      BMPCurrentStockInfoActivity activity = this.activity;
      switch(this.action) {
      case 0:
         // The preferences are opened only while the field is still null, so running this task
         // again keeps the instance already loaded.
         if(activity.preferences == null) {
            activity.preferences = activity.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
         }
         return;
      // Case 1 and the default do the same thing; a null fragment means the run does nothing.
      case 1: {
         StockFragment keypadHolder = activity.stockFragment;
         if(keypadHolder != null) {
            keypadHolder.onStockRefresh();
         }
         return;
      }
      default: {
         StockFragment keypadHolder = activity.stockFragment;
         if(keypadHolder != null) {
            keypadHolder.onStockRefresh();
         }
         return;
      }
      }
   }
}
