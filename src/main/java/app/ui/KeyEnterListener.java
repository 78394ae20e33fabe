/*
 * Key listener that lets the keyboard submit one of two forms. Kind 0 serves AccountLoginActivity:
 * it hides the soft keyboard from the focused view and clicks lookupButton. Any other kind serves
 * VerifyActiveCodeActivity: it hides the keyboard from codeInput and calls activateTrial with it.
 * Both react only to the first key-down of Enter, D-pad centre or Tab. onKey always returns false,
 * so the event still goes on to the view's default handling.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.VerifyActiveCodeActivity;

public final class KeyEnterListener implements View.OnKeyListener {
   public final LoginBaseActivity target;
   public final int kind;

   public KeyEnterListener(LoginBaseActivity target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      int kind = this.kind;
      LoginBaseActivity target = this.target;
      switch(kind) {
         case 0:
            AccountLoginActivity ctx = (AccountLoginActivity)target;
            // Enter, D-pad centre or Tab submits the form
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
                  && (!event.isTracking() || event.isCanceled()) && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_TAB)) {
               try {
                  // getCurrentFocus can be null when no view holds focus; the keyboard is then
                  // left alone, but the click below still happens.
                  View cView = ctx.getCurrentFocus();
                  if (cView != null) {
                     InputMethodManager imm = (InputMethodManager)ctx.getSystemService("input_method");
                     // Hiding is attempted only when the input method is active, so no call is
                     // made when no keyboard is shown.
                     if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(cView.getWindowToken(), 0);
                     }
                  }

                  ctx.lookupButton.performClick();
                  Thread.yield();
               } catch (Exception e) {
                  // Any exception is only printed, so a failure while hiding the keyboard or
                  // clicking never leaves the key callback.
                  e.printStackTrace();
               }
            }
            break;
         default:
            VerifyActiveCodeActivity activity = (VerifyActiveCodeActivity)target;
            // repeatCount 0 ignores auto-repeat while a key is held, so holding Enter submits
            // once.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
                  && (!event.isTracking() || event.isCanceled()) && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_TAB)) {
               try {
                  // Unlike kind 0, the manager is not null-checked here; a null manager ends in
                  // the catch below, and activateTrial is then skipped.
                  InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
                  imm.hideSoftInputFromWindow(activity.codeInput.getWindowToken(), 0);
                  activity.activateTrial(activity.codeInput);
                  Thread.yield();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
      }

      return false;
   }
}
