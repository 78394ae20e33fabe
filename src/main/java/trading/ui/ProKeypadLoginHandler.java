package trading.ui;

import app.order.TradeOrder;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

/**
 * The professional keypad's pending order while the trading password or fingerprint is asked
 * for: ProgressDialogHolder reports the prompt's outcome to the activity and, on success, submits
 * orderRequest with the decrypted password.
 */
public final class ProKeypadLoginHandler {
    public final Trade_OrderKeypadProfessionalActivity activity;
    public final TradeOrder orderRequest;

    public ProKeypadLoginHandler(Trade_OrderKeypadProfessionalActivity activity, TradeOrder orderRequest) {
        this.activity = activity;
        this.orderRequest = orderRequest;
    }
}
