/*
 * Shows a wheel of DualTextItem rows and, on Ok, passes the chosen row to the trading activity
 * reached through the listener holder. Cancel and back-press only dismiss the dialog.
 */
package adui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.widget.WheelView;

import app.lornefen.PushHeartBeatStore;

import trading.ui.WheelPickerClickListener;

import java.util.ArrayList;

public final class WheelPickerDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {
    public PushHeartBeatStore listenerHolder;
    public WheelView wheelView;
    public ArrayList items;
    /**
     * Set from outside when a row is picked. If it is null, or its text1 is null, when Ok is
     * pressed, the row under the wheel is used instead.
     */
    public DualTextItem selectedItem;

    public WheelPickerDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        PushHeartBeatStore holder = listenerHolder;
        if (holder != null) {
            holder.getClass();
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnPickerCancel) {
            dismiss();
        } else if (id == R.id.btnPickerOk) {
            // Fall back to the item under the wheel when nothing was picked
            if (selectedItem == null || selectedItem.text1 == null) {
                if (items.size() == 0) {
                    // With no items there is nothing to pick, so Ok leaves the dialog open.
                    return;
                }
                selectedItem = (DualTextItem) items.get(wheelView.getCurrentItemIndex());
            }
            dismiss();
            if (listenerHolder != null) {
                // The holder's target must be a WheelPickerClickListener. Its activity receives
                // the anchor view, the chosen row and the maximum size through bindQtyRow.
                WheelPickerClickListener clickListener = (WheelPickerClickListener) listenerHolder.target;
                clickListener.activity.bindQtyRow(clickListener.anchorView, selectedItem, clickListener.maxSize);
            }
        }
    }
}
