package adui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RadioGroup;

import app.cache2.ActivityLaunchers;
import app.callback2.TradeCallbackAdapter;

import cc.quarovo.tdstock.R;

import app.capture.CaptureResultHandler;

import app.filechooser.FileChooserState;

import java.util.ArrayList;

public final class ImagePickerDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * When true, a launch happens even if the selection still equals initialIndex.
     */
    public boolean pendingChange;
    public TradeCallbackAdapter listener;
    public View anchorView;
    public int selectedIndex;
    public int startIndex;
    public RadioGroup radioGroup;
    /**
     * Holds the radio buttons' ids in option order as Integers, since the checked id is boxed
     * before indexOf looks it up.
     */
    public ArrayList options;
    /**
     * Only the first optionCount entries are valid choices; a position beyond them counts as no
     * selection, -1.
     */
    public int optionCount;
    public int initialIndex;
    /**
     * While true, check changes in the group do not trigger applySelection.
     */
    public boolean suppressCallback;

    public ImagePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The null answer is sent only when a listener is set.
        dialog.dismiss();
        if (listener != null) {
            ValueCallback callback = FileChooserState.filePathCallback;
            if (callback != null) {
                callback.onReceiveValue(null);
                FileChooserState.filePathCallback = null;
            }
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (!suppressCallback) {
            applySelection();
        }
    }

    public final void applySelection() {
        dismiss();
        if (listener != null) {

            int checkedId = radioGroup.getCheckedRadioButtonId();
            int selected = options.indexOf(checkedId);
            if (selected < 0 || selected >= optionCount) {
                selected = -1;
            }

            // With initialIndex 0 and pendingChange false, checking the first option again
            // launches nothing and answers the chooser with null.
            if (selected != initialIndex || pendingChange) {
                TradeCallbackAdapter adapter = listener;
                if (selected == 0) {
                    // Position 0 starts a capture with handler code 10, passing the adapter's
                    // primary object as Context and its secondary object as Activity.
                    ActivityLaunchers.startCapture((Context) adapter.primary, (Activity) adapter.secondary, new CaptureResultHandler(10));
                    return;
                }
                adapter.getClass();
                // Other positions store a handler with code 11 and open the picker. If
                // pickerLauncher is null, nothing opens and the chooser callback is left as it is.
                ActivityLaunchers.pendingCallback = new CaptureResultHandler(11);
                androidx.activity.result.d_2 launcher = ActivityLaunchers.pickerLauncher;
                if (launcher != null) {
                    launcher.a("image/*");
                }
            } else {
                ValueCallback callback = FileChooserState.filePathCallback;
                if (callback != null) {
                    callback.onReceiveValue(null);
                    FileChooserState.filePathCallback = null;
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCancel) {
            dismiss();
            if (this.listener != null) {
                ValueCallback callback = FileChooserState.filePathCallback;
                if (callback != null) {
                    callback.onReceiveValue(null);
                    FileChooserState.filePathCallback = null;
                }
            }
        } else if (id == R.id.btnOk || id == R.id.btnFull) {
            // Ok and Full take the same path as a radio check, so they apply a selection even
            // while suppressCallback is true.
            applySelection();
        }
    }
}
