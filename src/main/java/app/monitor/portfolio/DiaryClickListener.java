/*
 * Handles taps on the portfolio and diary-edit screens, choosing what to do by mode. Mode 0 shows
 * a ProgressDialog2 over the PortfolioActivity's parent, with a DialogListener bound to this
 * listener. Every other mode opens a DatePickerDialog for StockDiaryEditActivity. That picker is
 * seeded from the entry's stored date, today's date or the passed calendar, and the passed
 * DiaryDateListener receives the chosen date.
 */
package app.monitor.portfolio;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import app.http.ClickListenerAction;
import app.ui.BaseStockActivity2;
import app.ui.LogoutClickListener;
import app.util2.DialogListener;
import app.util2.ProgressDialog2;

import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryEditActivity;

import java.util.Calendar;

public final class DiaryClickListener implements View.OnClickListener
{
  public final int mode;
  public final BaseStockActivity2 target;
  /**
   * Both are typed as Object and cast on use. Whenever mode is not 0, calendar must be a Calendar
   * and dateListener a DiaryDateListener, or onClick throws ClassCastException.
   */
  public final Object calendar;
  public final Object dateListener;

  public DiaryClickListener(BaseStockActivity2 target, Object calendar, Object dateListener, int mode) {
    this.mode = mode;
    this.target = target;
    this.calendar = calendar;
    this.dateListener = dateListener;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
    case 0:
      {
        Activity parent = ((PortfolioActivity) target).getParent();
        DialogListener dialogListener = new DialogListener(this, 11);
        new ProgressDialog2(parent, dialogListener).show();
        return;
      }
    default:
      {
        Calendar selected = (Calendar) calendar;
        StockDiaryEditActivity editActivity = (StockDiaryEditActivity) target;
        int year;
        int month;
        int day;
        // The seed depends on whether the date view still shows extraText, which is the text
        // DiaryDateListener last wrote. If it does, a date was already picked, so the passed
        // calendar is used. Otherwise the stored editDate is used, or today when there is none.
        if ((editActivity.editDate != "") && (editActivity.editDate != null)) {
          if (!editActivity.dateView.getText().toString().equals(editActivity.extraText))
          {
            // editDate is read at fixed offsets, so it must hold four year digits, a separator,
            // two month digits, a separator and two day digits. Month text 03 becomes 2 because
            // picker months are zero-based.
            year = Integer.parseInt(editActivity.editDate.substring(0, 4));
            month = Integer.parseInt(editActivity.editDate.substring(5, 7)) - 1;
            day = Integer.parseInt(editActivity.editDate.substring(8, 10));
          } else {
            year = selected.get(1);
            month = selected.get(2);
            day = selected.get(5);
          }
        }
        else if (!editActivity.dateView.getText().toString().equals(editActivity.extraText)) {
          Calendar now = Calendar.getInstance();
          year = now.get(1);
          month = now.get(2);
          day = now.get(5);
        }
        else {
          year = selected.get(1);
          month = selected.get(2);
          day = selected.get(5);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(editActivity.getParent(), 2131951617, (DiaryDateListener) dateListener, year, month, day);
        datePickerDialog.setButton(-1, editActivity.getString(2131886919), new ClickListenerAction(this, datePickerDialog, 6, false));

        datePickerDialog.setButton(-2, editActivity.getString(2131886248), new LogoutClickListener(3));

        datePickerDialog.show();
        return;
      }
    }
  }
}
