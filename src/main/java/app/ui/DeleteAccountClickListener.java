/*
 * Dialog button handler shared by two flows, chosen by kind. Kind 0 confirms account deletion: it
 * dismisses the dialog and sends the delete request for the stored email, and
 * DeleteAccountCallback handles the reply. Any other kind treats target as a CdrRecordStore whose
 * keys field holds a LoginBaseActivity, and starts a login. It calls logonTdlDemo when the email
 * equals the fixed string checked there, and logon otherwise.
 */
package app.ui;

import android.content.DialogInterface;
import android.net.Uri;

import app.base.ProtocolUtils;
import app.device.CdrRecordStore;
import app.dialog.SessionManager;
import app.error.AppConfig;
import cc.quarovo.tdstock.activity.AccountDelActivity;

public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
   public final String email;
   public final Object target;
   public final int kind;

   public DeleteAccountClickListener(Object target, String email, int kind) {
      this.kind = kind;
      this.target = target;
      this.email = email;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int kind = this.kind;
      String email = this.email;
      Object target = this.target;
      switch(kind) {
         case 0:
            AccountDelActivity activity = (AccountDelActivity)target;
            dialog.dismiss();
            // While the session is paused, no second delete request is started, so a
            // repeated tap sends nothing.
            if (!activity.session.paused) {
               // The email is URI-encoded so characters such as '@', '+' or '&' cannot break the
               // query string; the host is read from AppConfig at each call.
               String url = ProtocolUtils.concat4("https://", AppConfig.getHost(), "/iphone/deleteTDStockProAccount.do?email=", Uri.encode(email));
               new SessionManager(activity).startSession(url, false, new DeleteAccountCallback(activity));
            }
            break;
         default:
            // Other kinds need target to be a CdrRecordStore whose keys is a LoginBaseActivity;
            // anything else throws ClassCastException here.
            LoginBaseActivity ctx = (LoginBaseActivity)((CdrRecordStore)target).keys;
            if ("tdldemo".equals(email)) {
               ctx.logonTdlDemo("");
            } else {
               ctx.logon(2, null, null, null);
            }
            break;
      }

   }
}
