/*
 * Thread whose run points the activity's StkTimeView at the stock code in
 * AShareCurrentStockInfoActivity's static currentStockCode, enables the view and asks it to
 * redraw. The action value is stored, but every branch does the same work, so any action gives the
 * same result. The static code is read when run executes, not when the thread is built, so a code
 * changed in between is the one drawn.
 */
package app.stock;

import cc.mango.android.chartview.StkTimeView;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;

public final class ChartRefreshThread extends Thread {
   public final int action;
   public final AShareCurrentStockInfoActivity activity;


   public ChartRefreshThread(AShareCurrentStockInfoActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0: {
         StkTimeView view = this.activity.stkTimeView;
         view.aShareStockCode = AShareCurrentStockInfoActivity.currentStockCode;
         view.enabledFlag = true;
         view.requestRedraw();
         return;
      }
      case 1: {
         StkTimeView view = this.activity.stkTimeView;
         view.aShareStockCode = AShareCurrentStockInfoActivity.currentStockCode;
         view.enabledFlag = true;
         view.requestRedraw();
         return;
      }
      default: {
         StkTimeView view = this.activity.stkTimeView;
         view.aShareStockCode = AShareCurrentStockInfoActivity.currentStockCode;
         view.enabledFlag = true;
         view.requestRedraw();
         return;
      }
      }
   }
}
