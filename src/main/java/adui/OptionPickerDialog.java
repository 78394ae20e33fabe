package adui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import java.util.List;

import cc.quarovo.tdstock.R;

/**
 * A dialog that offers up to ten options as radio buttons (the caller fills it): the checked
 * option goes to the listener when an OK button is pressed; cancel (button or back) hands it -1.
 */
public final class OptionPickerDialog extends Dialog
        implements View.OnClickListener, DialogInterface.OnCancelListener, RadioGroup.OnCheckedChangeListener {

    /** Told once which option was picked: its index in options, or -1 when the dialog was cancelled. */
    public interface OnOptionPickedListener {
        void onOptionPicked(int index);
    }

    public View anchorView;
    public RadioGroup radioGroup;
    /** The radio button ids, in option order. */
    public List<Integer> options;
    public int optionCount;
    /** The option checked now (the first one until the user changes it). */
    public int initialIndex;
    /** Minimum width and height of the anchor, in pixels, set by the caller. */
    public int selectedIndex;
    public int startIndex;
    /** True while a checked option waits for OK. */
    public boolean pendingChange;
    /** When set, checking an option only records it; the listener hears of it on OK. */
    public boolean suppressCallback;
    public OnOptionPickedListener listener;

    public OptionPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (options == null) {
            return;
        }
        initialIndex = options.indexOf(checkedId);
        pendingChange = true;
        if (!suppressCallback) {
            deliver(initialIndex);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.option_picker_cancel) {
            cancel();
        } else if (id == R.id.option_picker_ok || id == R.id.option_picker_confirm) {
            deliver(pendingChange ? initialIndex : -1);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        deliver(-1);
    }

    private void deliver(int index) {
        pendingChange = false;
        OnOptionPickedListener l = listener;
        // The listener hears once; the dialog closes with the answer.
        listener = null;
        if (isShowing()) {
            dismiss();
        }
        if (l != null) {
            l.onOptionPicked(index);
        }
    }
}
