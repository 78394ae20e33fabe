/*
 * Touch listener that takes focus away from the activity's stock code input when the search panel
 * is null or GONE, and leaves the input focused while the panel is shown.
 */
package app.stock;

import android.view.MotionEvent;
import android.view.View;

import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;

public final class ClearFocusOnTouchListener implements View.OnTouchListener {
   public final AShareCurrentStockInfoActivity activity;


   public ClearFocusOnTouchListener(AShareCurrentStockInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      AShareCurrentStockInfoActivity activity = this.activity;
      View searchPanel = activity.searchPanel;
      if((searchPanel == null || searchPanel.getVisibility() == View.GONE) && activity.stockCodeInput.hasFocus()) {
         activity.stockCodeInput.clearFocus();
      }

      // Returning false leaves the touch unconsumed, so the view's own handling still runs.
      return false;
   }
}
