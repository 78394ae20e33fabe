/*
 * Animation listener that keeps the activity's panelOpen flag in step with the search panel's
 * animations. Both actions set the flag when the animation starts. Action 0 also hides the tab bar
 * and the shared top toast view, and at the end clears the flag, makes the search panel visible
 * and hides the soft keyboard. Any other action leaves the end to hideSearchPanel.
 */
package app.stock;

import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import app.ui.LoginBaseActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;

public final class TabAnimationListener implements Animation.AnimationListener {
   public final int action;
   public final AShareCurrentStockInfoActivity activity;


   public TabAnimationListener(AShareCurrentStockInfoActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      AShareCurrentStockInfoActivity activity = this.activity;
      switch(this.action) {
      case 0:
         // Under action 0, panelOpen is true only while the animation is running.
         activity.panelOpen = false;
         activity.searchPanel.setVisibility(View.VISIBLE);
         ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.stockCodeInput.getWindowToken(), 0);
         return;
      default:
         activity.hideSearchPanel();
         return;
      }
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {}

   @Override
   public final void onAnimationStart(Animation animation) {
      switch(this.action) {
      case 0:
         this.activity.panelOpen = true;
         // The tab bar stays hidden after this; nothing in this listener shows it again.
         StockGroup.tabHost.getTabWidget().setVisibility(View.GONE);
         View toastView = LoginBaseActivity.topToastView;
         if(toastView != null) {
            toastView.setVisibility(View.GONE);
         }
         return;
      default:
         this.activity.panelOpen = true;
         return;
      }

   }
}
