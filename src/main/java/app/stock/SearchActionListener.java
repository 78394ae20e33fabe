/*
 * Editor action listener for the stock code input. When the keyboard's done action fires, it hides
 * the soft keyboard and drops focus. It then submits the code through onStockCodeSubmit, or, with
 * no network connection, shows a message dialog and submits nothing.
 */
package app.stock;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.util2.CommonUtils;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;

public final class SearchActionListener implements TextView.OnEditorActionListener {
   public final AShareCurrentStockInfoActivity activity;


   public SearchActionListener(AShareCurrentStockInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // 6 is EditorInfo.IME_ACTION_DONE
      if(actionId == 6) {
         AShareCurrentStockInfoActivity activity = this.activity;
         ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.stockCodeInput.getWindowToken(), 0);
         activity.stockCodeInput.clearFocus();
         // The network check comes after the keyboard is hidden, so the keyboard closes whether or
         // not the submit happens.
         if(!CommonUtils.isNetworkConnected(activity)) {
            CommonUtils.showMessageDialog(activity.getDialogContext(), activity.getString(2131886874), null, false, null);
         } else {
            activity.onStockCodeSubmit();
         }

         // True marks the done action as consumed; every other action id returns false, so the
         // editor's default handling still runs.
         return true;
      } else {
         return false;
      }
   }
}
