/*
 * Handles the server reply to an account-deletion request started by DeleteAccountClickListener
 * and turns it into UI on AccountDelActivity. A status of "0" counts as success. On success, a
 * non-empty message is shown in a non-cancelable dialog whose one button, through
 * LoginDialogClickListener kind 0, dismisses and goes back; an empty message goes back at once.
 * Any other status shows the message, if there is one, in a simple dialog and leaves the user on
 * the screen.
 */
package app.ui;

import android.text.TextUtils;

import app.dialog.ResponseHandler;
import app.core.AppExecutors;
import logging.Logger2;
import app.lornefen.AlertParams;
import app.task.AlertDialogBuilder;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.Http.bean.DeleteAccountBean;
import cc.quarovo.tdstock.activity.AccountDelActivity;

class DeleteAccountCallback extends ResponseHandler<DeleteAccountBean> {
   public final AccountDelActivity activity;

   public DeleteAccountCallback(AccountDelActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResponse(AppExecutors executors, Object response) {
      DeleteAccountBean result = (DeleteAccountBean)response;
      Logger2.debug("requestHttpAccDel", "onResponse: " + executors + ", " + result);
      AccountDelActivity activity = this.activity;
      // When isUIActive is false the reply is only logged, so no dialog is attached to an activity
      // whose UI is no longer active.
      if (activity.isUIActive) {
         String statusCode = result.getStatus();
         String message = result.getMessage();
         if ("0".equals(statusCode)) {
            if (!TextUtils.isEmpty(message)) {
               AlertDialogBuilder builder = new AlertDialogBuilder(activity);
               AlertParams params = builder.params;
               params.message = message;
               LoginDialogClickListener listener = new LoginDialogClickListener(this, 0);
               String title = activity.getString(2131886302);
               params.positiveButtonText = title;
               params.positiveButtonListener = listener;
               // Not cancelable, so the user leaves only through the button, and that button is
               // what triggers onBackPressed.
               params.cancelable = false;
               builder.create().show();
            } else {
               activity.onBackPressed();
            }
         } else if (!TextUtils.isEmpty(message)) {
            // On failure the user stays on the delete screen; with an empty message nothing at all
            // is shown.
            DismissCancelListener listener
               = new DismissCancelListener(0);
            CommonUtils.showSimpleDialog(activity, message, activity.getString(2131886919), null, true, listener);
         }
      }

   }
}
