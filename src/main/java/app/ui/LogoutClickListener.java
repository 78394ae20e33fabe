/*
 * Button handler in which kinds 1 and above only dismiss the dialog. Kind 0 also clears all stored
 * auth data through the mix SharedPrefsManager and resets the static AccountLoginActivity.hasError
 * flag.
 */
package app.ui;

import android.content.DialogInterface;

import app.notification.SharedPrefsManager;
import cc.quarovo.tdstock.activity.AccountLoginActivity;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
   public final int kind;

   public LogoutClickListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onClick(DialogInterface iface, int option) {
      switch(this.kind) {
         case 0:
            iface.dismiss();
            SharedPrefsManager mix = SharedPrefsManager.getMixInstance();
            mix.clearAuthAll();
            // hasError is static and is reset together with the auth data, so the flag does not
            // outlive the cleared session data.
            AccountLoginActivity.hasError = false;
            break;
         case 1:
            iface.dismiss();
            break;
         case 2:
            iface.dismiss();
            break;
         case 3:
            iface.dismiss();
            break;
         default:
            iface.dismiss();
      }

   }
}
