/*
 * Runnable that does one of four UI steps on an AShareCurrentStockInfoActivity, chosen by action.
 * Action 0 may show a guide dialog, 1 clears the quote highlights and recolours the change fields,
 * 2 saves the stored stock code to the application and goes back, and any other value blanks the
 * chart button text.
 */
package app.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.monitor.portfolio.MultiActionClickListener;
import app.notification.SharedPrefsManager;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;

public final class StockInfoUiTask implements Runnable {
   public final int action;
   public final AShareCurrentStockInfoActivity activity;


   public StockInfoUiTask(AShareCurrentStockInfoActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      AShareCurrentStockInfoActivity activity = this.activity;
      switch(this.action) {
      case 0: {
         Activity parent = activity.getParent();
         SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
         boolean showGuide;
         // The guide shows unless the preference is explicitly false; a missing preferences object
         // and a missing key both count as true.
         if(prefs != null) {
            showGuide = prefs.getBoolean("prefs_item_stock_ashare_guide", true);
         } else {
            showGuide = true;
         }

         if(!showGuide) {
            return;
         }

         // The dialog is built on the parent activity and ignores back presses and outside
         // touches, so it stays open until closed in code, for example by the
         // MultiActionClickListener wired to its button.
         Dialog dialog = new Dialog(parent, 2131952370);
         dialog.setCanceledOnTouchOutside(false);
         dialog.setCancelable(false);
         View view = LayoutInflater.from(parent).inflate(2131493157, null);
         view.findViewById(2131296508).setOnClickListener(new MultiActionClickListener(view, dialog, 7));
         dialog.setContentView(view);
         dialog.show();
         return;
      }
      case 1: {
         activity.lastPriceView.setBackgroundDrawable(null);
         activity.changeView.setBackgroundDrawable(null);
         activity.changePercentView.setBackgroundDrawable(null);
         TextView changeView = activity.changeView;
         // A '-' anywhere in the text paints it red (Color.RED, -65536); any other text, "0" and
         // empty included, paints green (Color.GREEN, -16711936).
         changeView.setTextColor(changeView.getText().toString().indexOf("-") >= 0 ? -65536 : -16711936);
         TextView changePercentView = activity.changePercentView;
         changePercentView.setTextColor(changePercentView.getText().toString().indexOf("-") >= 0 ? -65536 : -16711936);
         return;
      }
      case 2: {
         // A missing preference gives "", which trim keeps empty, and that empty code is still
         // passed to setCurrentStockCode before going back.
         String code = activity.preferences.getString("preference_stock_code", "").trim();
         ((ITDLApplication)activity.getApplication()).setCurrentStockCode(code);
         activity.onBackPressed();
         return;
      }
      default:
         activity.chartButtonView.setText("");
         return;
      }

   }
}
