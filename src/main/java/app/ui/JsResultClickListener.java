/*
 * Settles a pending WebView JavaScript dialog when a button is pressed: kinds 0 and 2 cancel the
 * JsResult, and kinds 1, 3 and any other value confirm it. MultiWebChromeClient passes 0 or 2 for
 * the positive button and 1 or 3 for the negative one.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
   public final JsResult result;
   public final int kind;

   public JsResultClickListener(JsResult result, int kind) {
      this.kind = kind;
      this.result = result;
   }

   @Override
   public final void onClick(DialogInterface iface, int option) {
      switch(this.kind) {
         case 0:
            this.result.cancel();
            break;
         case 1:
            this.result.confirm();
            break;
         case 2:
            this.result.cancel();
            break;
         default:
            this.result.confirm();
      }

   }
}
