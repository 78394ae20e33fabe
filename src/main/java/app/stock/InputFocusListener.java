/*
 * Empties the activity's stock code input when a view tagged Integer 1 gains focus. Any other
 * focus change, losing focus included, retags the view -1, so a later gain doesn't clear it again
 * until it is tagged 1.
 */
package app.stock;

import android.view.View;

import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;

public final class InputFocusListener implements View.OnFocusChangeListener {
   public final AShareCurrentStockInfoActivity activity;


   public InputFocusListener(AShareCurrentStockInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      if(hasFocus && view.getTag() != null && view.getTag().equals(Integer.valueOf(1))) {
         this.activity.stockCodeInput.setText("");
      } else {
         view.setTag(Integer.valueOf(-1));
      }
   }
}
