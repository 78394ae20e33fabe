/*
 * Cancel listener that dismisses the cancelled dialog; each kind, including values outside 0 to 4,
 * makes the same dismiss call, so the kind passed in does not change behaviour.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
   public final int kind;

   public DismissCancelListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onCancel(DialogInterface iface) {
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
            break;
         case 4:
            iface.dismiss();
            break;
         default:
            iface.dismiss();
      }

   }
}
