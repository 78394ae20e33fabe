/*
 * Dismisses the dialog when it is cancelled, and holds an integer index fixed at construction.
 */
package app.async;

import android.content.DialogInterface;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
  public final int index;
  
  public DismissOnCancelListener(int index) { this.index = index; }
  
  @Override
  public final void onCancel(DialogInterface dialog) {
    // Every variant dismisses the dialog.
    dialog.dismiss();
  }
}
