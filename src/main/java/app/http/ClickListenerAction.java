/*
 * Dispatches a dialog button click to one of several actions picked by type, casting the two
 * stored objects to whatever that type expects. Types 0 and 1 deliver a cancelled status or
 * response result the same way the cancel listener does. The other types dismiss or close dialogs,
 * open activities or links, forward a picked date, or hide the keyboard.
 */
package app.http;

import app.ui.LoginBaseActivity;

import app.diary.StockSelectionAdapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.DeclareTrialActivity;
import cc.quarovo.tdstock.activity.VerifyActiveCodeActivity;

import app.device.CdrRecordStore;
import app.monitor.portfolio.DiaryClickListener;
import app.monitor.portfolio.DiaryDateListener;
import app.task.TaskRunnable;

public final class ClickListenerAction implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; first and second hold objects whose types depend on it.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public ClickListenerAction(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 2: {
                dialogInterface.dismiss();
                final String status = (String) this.first;
                // Only statuses "1" and "5" reveal the trial button, and the dialog is dismissed
                // either way. The login activity is reached through the TaskRunnable's target.
                if ("1".equals(status) || "5".equals(status)) {
                    TaskRunnable object = (TaskRunnable) second;
                    ((AccountLoginActivity) object.target).trialButton.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 3: {
                dialogInterface.dismiss();
                final DeclareTrialActivity activity = (DeclareTrialActivity) second;
                final String mobileNumber = (String) first;
                Intent intent = new Intent(activity.getApplicationContext(), VerifyActiveCodeActivity.class);
                intent.putExtra("MobileNumber", mobileNumber);
                // Reorder-to-front brings an existing verification screen forward instead of
                // stacking a new one. The mobile number travels as the MobileNumber extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                activity.SwitchFreeActivity(VerifyActiveCodeActivity.class, intent);
                break;
            }

            case 4: {
                final CdrRecordStore expiredPopupListener = (CdrRecordStore) this.second;
                // The activity is held in the store's keys field. It is notified of the login
                // state change before the link check, so a null or empty URI still triggers the
                // notification but opens nothing.
                final Object o = expiredPopupListener.keys;

                ((LoginBaseActivity) o).onLoginStateChanged();

                String uri = (String) this.first;
                if (uri == null || uri.length() == 0) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                ((LoginBaseActivity) o).startActivity(intent);
                break;
            }

            case 5: {
                String uri = (String) this.first;
                // The welcome info is closed whether or not a link is opened afterwards. In this
                // case second must be a Context so it can start the viewer.
                LoginBaseActivity.welcomeInfo.close();

                if (uri == null || uri.length() == 0) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                ((Context) second).startActivity(intent);
                break;
            }

            case 6: {
                final DatePickerDialog datePickerDialog = (DatePickerDialog) this.first;
                // Values are read from the picker at click time. The month stays zero-based as
                // DatePicker returns it, so March arrives as 2.
                DatePicker datePicker = datePickerDialog.getDatePicker();
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int dayOfMonth = datePicker.getDayOfMonth();
                ((DiaryDateListener) ((DiaryClickListener) second).dateListener).onDateSet(datePicker, year, month, dayOfMonth);
                dialogInterface.dismiss();
                break;
            }
            // Handles any type not listed, including 7 and up or negative values. Here first must
            // be the EditText and second the StockSelectionAdapter.
            default: {

                ((StockSelectionAdapter) this.second).hideKeyboard((EditText) this.first);
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                // Types 1 and 0 do not dismiss the dialog here. They only mark the result
                // cancelled before delivering it, and a null callback skips delivery.
                final ResponseCallback handler = (ResponseCallback) this.first;
                if (handler != null) {
                    ResponseData result = (ResponseData) this.second;
                    result.cancelled = true;
                    handler.onResponse(result);
                }
            }
            break;

            case 0: {
                final StatusCallback handler = (StatusCallback) this.first;
                if (handler != null) {
                    StatusData result = (StatusData) this.second;
                    result.cancelled = true;
                    handler.onStatus(result);
                }
            }
            break;
        }
    }

    // Same fields as the main constructor with the two objects in swapped order; the flag only selects this overload.
    public ClickListenerAction(Object second, Object first, int type, boolean unused) {
        this.type = type;
        this.second = second;
        this.first = first;
    }
}
