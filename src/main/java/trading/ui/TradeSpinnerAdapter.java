/*
 * Array adapter for a spinner of strings. The closed spinner uses spinner_layout through
 * ArrayAdapter, while each drop-down row is inflated from spinner_dropdown_item and filled with
 * the item text.
 */
package trading.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.trading.Trade_StockInputActivity;

public final class TradeSpinnerAdapter extends ArrayAdapter {
    public final int mode;
    public final BaseTradeActivity activity;

    /**
     * context goes to ArrayAdapter, and activity supplies the inflater for drop-down rows. mode
     * must match the activity's real class, because getDropDownView casts by mode.
     */
    public TradeSpinnerAdapter(BaseTradeActivity activity, BaseTradeActivity context, String[] values, int mode) {
        super(context, R.layout.spinner_layout, values);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced. The cast by mode happens only
        // when a new row is inflated: 0, 1 and 2 map to the three keypad activities, and any other
        // value to Trade_StockInputActivity.
        if (convertView == null) {
            LayoutInflater inflater;
            switch (mode) {
                case 0 -> inflater = ((Trade_ModifyKeypadActivity)activity).getLayoutInflater();
                case 1 -> inflater = ((Trade_OrderKeypadActivity)activity).getLayoutInflater();
                case 2 -> inflater = ((Trade_OrderKeypadProfessionalActivity)activity).getLayoutInflater();
                default -> inflater = ((Trade_StockInputActivity)activity).getLayoutInflater();
            }
            convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
        }
        ((TextView)convertView).setText((CharSequence) this.getItem(pos));
        return convertView;
    }

}
