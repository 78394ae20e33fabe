/*
 * Opens a wheel picker over the IPO detail screen when clicked. The picker is filled with the
 * given list of two-text items, and its initial selection is the item matching the quantity and
 * amount shown in the anchor row. The dialog answers its own OK and Cancel buttons and cancel
 * events. Wheel changes reach IndexedHolder mode 3, and a PushHeartBeatStore built from this
 * listener is stored as its listener holder.
 */
package trading.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;
import cc.quarovo.tdstock.trading.widget.WheelView;

import app.base.BaseActivity;
import adui.DualTextItem;
import adui.WheelPickerDialog;
import adui.WheelTextAdapter;
import logging.Logger2;
import app.lornefen.PushHeartBeatStore;

import java.util.ArrayList;

public final class WheelPickerClickListener implements View.OnClickListener {
    public final Trade_NewIPODetailActivity activity;
    public final View anchorView;
    public final int maxSize;
    public final ArrayList items;


    public WheelPickerClickListener(Trade_NewIPODetailActivity trade_NewIPODetailActivity, View view, int i, ArrayList arrayList) {
        this.activity = trade_NewIPODetailActivity;
        this.anchorView = view;
        this.maxSize = i;
        this.items = arrayList;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Trade_NewIPODetailActivity trade_NewIPODetailActivity = this.activity;
        // If there is no IPO filter, the click does nothing.
        if (trade_NewIPODetailActivity.newIpoFilter == null) {
            return;
        }
        PushHeartBeatStore pushHeartBeatStore = new PushHeartBeatStore(this, 26);
        int i2 = (int) (BaseActivity.displayWidth * 0.85f);
        int i3 = (int) (BaseActivity.displayHeight * 0.65f);
        ArrayList arrayList = this.items;
        // Lists with more than 30 items get a larger window: 92% by 78% of the display instead of
        // 85% by 65%. For example, on a 1080-pixel-wide display the width goes from 918 to 993.
        if (arrayList.size() > 30) {
            i2 = (int) (BaseActivity.displayWidth * 0.92f);
            i3 = (int) (BaseActivity.displayHeight * 0.78f);
        }
        View view2 = this.anchorView;
        // the quantity row's current values (bindQtyRow sets them)
        String charSequence = ((TextView) view2.findViewById(R.id.ipo_detail_qty)).getText().toString();
        String charSequence2 = ((TextView) view2.findViewById(R.id.ipo_detail_amount)).getText().toString();
        BaseActivity context = trade_NewIPODetailActivity.context;
        WheelPickerDialog wheelPickerDialog = new WheelPickerDialog(context, R.style.dialog);
        wheelPickerDialog.setContentView(R.layout.day_picker);
        // the dialog's own buttons, which its onClick answers
        ((Button) wheelPickerDialog.findViewById(R.id.btnPickerOk)).setOnClickListener(wheelPickerDialog);
        ((Button) wheelPickerDialog.findViewById(R.id.btnPickerCancel)).setOnClickListener(wheelPickerDialog);
        wheelPickerDialog.wheelView = (WheelView) wheelPickerDialog.findViewById(R.id.wheel);
        wheelPickerDialog.items = arrayList;
        WheelTextAdapter wheelTextAdapter = new WheelTextAdapter(wheelPickerDialog.getContext(), R.layout.wheel_view_item_center_bold);
        wheelTextAdapter.items = wheelPickerDialog.items;
        wheelTextAdapter.textSize = 22;
        wheelPickerDialog.wheelView.setViewAdapter(wheelTextAdapter);
        // A holder with the dialog and index 3 is added to the wheel's change listeners.
        wheelPickerDialog.wheelView.changingListeners.add(new IndexedHolder(wheelPickerDialog, 3));
        wheelPickerDialog.setOnCancelListener(wheelPickerDialog);
        wheelPickerDialog.getWindow().setLayout(i2, i3);
        ((TextView) wheelPickerDialog.findViewById(R.id.prompt)).setText("".replace("\\n", "\n"));
        DualTextItem dualTextItem = new DualTextItem(charSequence, charSequence2);
        wheelPickerDialog.selectedItem = dualTextItem;
        // Linear search for the first item whose two texts both equal the shown quantity and
        // amount.
        int i = 0;
        while (true) {
            if (i >= wheelPickerDialog.items.size()) {
                // When no item matches, the search falls back to index 0, so the wheel starts on
                // the first item.
                i = 0;
                break;
            }
            DualTextItem dualTextItem2 = (DualTextItem) wheelPickerDialog.items.get(i);
            if (dualTextItem2.text1.equals(dualTextItem.text1) && dualTextItem2.text2.equals(dualTextItem.text2)) {
                break;
            }
            i++;
        }
        Logger2.log("ZOR", M_2.r(i, "setCurrentItem=", ",").append(dualTextItem.toString()).toString());
        wheelPickerDialog.wheelView.setCurrentItem(i);
        wheelPickerDialog.listenerHolder = pushHeartBeatStore;
        // The dialog is not cancelable, so back and outside taps do not dismiss it, and the OK and
        // Cancel buttons must be used.
        wheelPickerDialog.setCancelable(false);
        wheelPickerDialog.show();
    }
}
