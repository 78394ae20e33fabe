/*
 * Dialog with an OK button and a retry image button; each press dismisses the dialog and then
 * calls the listener held by ActionDialog. A static helper formats a day relative to today as a
 * zero-padded year-month-day string. bindButtons must run before any press can reach onClick.
 */
package trading.ui;

import adui.ActionDialog;
import adui.ActionDialogListener;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

public final class DateDialog extends ActionDialog {
    public static String lastDate;
    public Button[] buttons;
    /**
     * Adds 1 - offsetDays to the day of year (Calendar field 6), so offsetDays 1 gives today, 3
     * gives two days ago and 0 gives tomorrow; fields 1, 2 and 5 are year, zero-based month and
     * day of month.
     */
    public static String formatDate(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(6, -(offsetDays - 1));
        String year = "" + calendar.get(1);
        String month = "" + (calendar.get(2) + 1);
        // A zero-based month 0 becomes "1" after the +1 and is padded to "01"; day 7 is padded the
        // same way to "07".
        if (month.length() < 2) {
            month = "0" + month;
        }
        String day = "" + calendar.get(5);
        if (day.length() < 2) {
            day = "0" + day;
        }
        return year + "-" + month + "-" + day;
    }



    @Override
    public final void setMessage(String message) {
        ((TextView) findViewById(2131297660)).setText(message.replace("\\n", "\n"));
    }
    public final void bindButtons() {
        Button okBtn = (Button) findViewById(2131296409);
        ImageButton retryBtn = (ImageButton) findViewById(2131296624);
        okBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
    }
    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        ActionDialogListener listener;
        if (viewId != 2131296409) {
            if (viewId == 2131296624) {
                dismiss();
                listener = (ActionDialogListener) this.listener;
                if (listener != null) {
                    listener.onRetry(this);
                    return;
                }
                return;
            }
            return;
        }
        dismiss();
        listener = (ActionDialogListener) this.listener;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public DateDialog(Context context, int themeResId, int defaultNegativeAction) {
        super(context, themeResId, defaultNegativeAction);
    }
}
