/*
 * Dialog button listener that dismisses the dialog and then restores the stock code input. Action
 * picks the source: 0 uses the static defaultStockCode, 1 the static currentStockCode, and any
 * other value the static previousStockCode, followed by a fresh submit through onStockCodeSubmit.
 */
package app.stock;

import android.content.DialogInterface;

import app.base.BaseActivity;
import logging.Logger2;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;

public final class ResetDialogClickListener implements DialogInterface.OnClickListener {
   public final int action;
   public final AShareCurrentStockInfoActivity activity;


   public ResetDialogClickListener(AShareCurrentStockInfoActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String code;
      AShareCurrentStockInfoActivity activity;
      switch(this.action) {
      case 0:
         dialog.dismiss();
         activity = this.activity;
         // Unlike the other cases, the default code is written without a null or length check.
         activity.stockCodeInput.setText(AShareCurrentStockInfoActivity.defaultStockCode);
         activity.stockCodeInput.clearFocus();
         return;
      case 1:
         dialog.dismiss();
         code = AShareCurrentStockInfoActivity.currentStockCode;
         activity = this.activity;
         // A null or empty current code leaves the input as the user typed it, so only the dialog
         // closes.
         if(code != null && code.length() >= 1) {
            activity.stockCodeInput.setText(AShareCurrentStockInfoActivity.currentStockCode);
            activity.stockCodeInput.clearFocus();
         }

         Thread.yield();
         if(BaseActivity.debugMode) {
            Logger2.debug(activity.TAG, " reset text !");
         }
         return;
      default:
         dialog.dismiss();
         code = AShareCurrentStockInfoActivity.previousStockCode;
         activity = this.activity;
         // Same guard for the previous code, but onStockCodeSubmit runs even when the guard skips
         // the restore.
         if(code != null && code.length() >= 1) {
            activity.stockCodeInput.setText(AShareCurrentStockInfoActivity.previousStockCode);
            activity.stockCodeInput.clearFocus();
         }

         activity.onStockCodeSubmit();
         Thread.yield();
         if(BaseActivity.debugMode) {
            Logger2.debug(activity.TAG, " reset stock ocde here ?!");
         }
         return;
      }

   }
}
