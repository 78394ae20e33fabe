/*
 * Receives the date chosen in the diary date picker. It stores that date in its calendar and
 * writes it, formatted with the activity's dateFormatPattern in Locale.US, to the date view.
 */
package app.monitor.portfolio;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryEditActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DiaryDateListener
  implements DatePickerDialog.OnDateSetListener
{
  public final StockDiaryEditActivity activity;
  public final Calendar calendar;

  public DiaryDateListener(StockDiaryEditActivity activity, Calendar calendar)
  {
    this.activity = activity;
    this.calendar = calendar;
  }

  @Override
  public final void onDateSet(DatePicker picker, int year, int month, int day)
  {
    Calendar c = calendar;
    c.set(year, month, day);

    SimpleDateFormat sdf = new SimpleDateFormat(activity.dateFormatPattern, Locale.US);
    activity.dateView.setText(sdf.format(c.getTime()));
    // extraText is set to the same string shown in dateView. DiaryClickListener compares the two
    // to tell that a date has already been picked.
    activity.extraText = sdf.format(c.getTime());
  }
}
