/*
 * Dialog button handler whose kind picks both the target type and the action. Kind 0 belongs to
 * the success dialog built by DeleteAccountCallback: it dismisses the dialog and calls
 * onBackPressed on that callback's activity. Kind 1 dismisses, clears the static
 * AccountLoginActivity.loginResult and exits the app. Any other kind forwards to
 * StatusMessageActivity.onConfirmClicked without dismissing the dialog here.
 */
package app.ui;

import android.content.DialogInterface;

import cc.quarovo.tdstock.activity.AccountLoginActivity;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
   public final Object target;
   public final int kind;

   public LoginDialogClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 0:
            DeleteAccountCallback callback = (DeleteAccountCallback)target;
            dialog.dismiss();
            callback.activity.onBackPressed();
            break;
         case 1:
            LoginBaseActivity activity = (AccountLoginActivity)target;
            dialog.dismiss();
            // loginResult is static, so it is cleared before exitApp and any later read in the
            // same process sees null.
            AccountLoginActivity.loginResult = null;
            activity.exitApp();
            break;
         default:
            ((StatusMessageActivity)target).onConfirmClicked();
      }

   }
}
