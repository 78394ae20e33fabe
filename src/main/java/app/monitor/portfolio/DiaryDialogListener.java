/*
 * Button handler for dialogs on the diary edit screen: it dismisses the dialog and then moves
 * focus. Mode 0 focuses the shares field while it is empty and the price field otherwise. Every
 * other mode always focuses the price field.
 */
package app.monitor.portfolio;

import android.content.DialogInterface;

import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryEditActivity;

public final class DiaryDialogListener implements DialogInterface.OnClickListener {
  public final int mode;
  public final PortfolioClickTask holder;

  public DiaryDialogListener(PortfolioClickTask holder, int mode) {
    this.mode = mode;
    this.holder = holder;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (mode) {
    case 0:
      {
        dialogInterface.dismiss();
        StockDiaryEditActivity editActivity = (StockDiaryEditActivity) holder.target;
        if (editActivity.sharesView.getText().toString().length() < 1) {
          editActivity.sharesView.requestFocus();
        } else {
          editActivity.priceView.requestFocus();
        }
        return;
      }
    default:
      dialogInterface.dismiss();
      ((StockDiaryEditActivity) holder.target).priceView.requestFocus();
      return;
    }
  }
}
