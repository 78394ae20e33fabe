package y1;

import android.content.Context;

import trading.ui.TradeNavigator;

/** Built from the application context and the navigator that the trade screens are opened with. */
public final class ConnectionFactory {
    public final Context context;
    public final TradeNavigator navigator;

    public ConnectionFactory(Context context, TradeNavigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }
}
