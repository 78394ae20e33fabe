/*
 * Button handler for simple dialogs whose follow-up after dismissing depends on kind. Kinds 0 to 2
 * only dismiss. Kind 3 also posts a notify reminder with "2". Any other kind posts "1" and stores
 * DONT_PROMPT_AGAIN as true in the mix SharedPrefsManager preferences.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import logging.ErrorLogger;
import app.notification.SharedPrefsManager;
import ad.banner.AdUtils;

public final class DismissClickListener implements DialogInterface.OnClickListener {
   public final int kind;

   public DismissClickListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onClick(DialogInterface iface, int option) {
      switch(this.kind) {
         case 0:
            iface.dismiss();
            break;
         case 1:
            iface.dismiss();
            break;
         case 2:
            iface.dismiss();
            break;
         case 3:
            iface.dismiss();
            AdUtils.postNotifyReminder("2");
            break;
         default:
            iface.dismiss();
            AdUtils.postNotifyReminder("1");
            SharedPrefsManager mix = SharedPrefsManager.getMixInstance();
            SharedPreferences prefs = mix.prefs;
            // The write is skipped when the mix preferences are null, so the flag is not stored in
            // that case, but the reminder above has already been posted.
            if (prefs != null) {
               ErrorLogger.putBoolean(prefs, "DONT_PROMPT_AGAIN", true);
            }
      }

   }
}
