package listener;

import android.view.View;
import android.widget.AdapterView;

import app.order.TradeOrder;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

/**
 * The order type spinner of the order keypads: the selected position becomes the order's rate,
 * the reverse of the keypads' rate to position mapping (0 "E", 1 "L", 2 "S", 3 "A"). Kind 2 is
 * Trade_OrderKeypadActivity, kind 3 Trade_OrderKeypadProfessionalActivity.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private static final String[] RATES = {"E", "L", "S", "A"};

    public final Object activity;
    public final int kind;

    public SpinnerSelectionListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        TradeOrder order = kind == 2 ? ((Trade_OrderKeypadActivity) activity).orderRequest
                : ((Trade_OrderKeypadProfessionalActivity) activity).orderRequest;
        if (order != null && position >= 0 && position < RATES.length) {
            order.rate = RATES[position];
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}
}
