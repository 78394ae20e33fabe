package trading.ui;

import android.content.Context;

import app.auth.BiometricHelper;
import options.TradeOptions;

/** What a trade screen is opened from: the context, its options, the biometric helper and a flag. */
public final class TradeNavigator {
    public final Context context;
    public final TradeOptions options;
    public final BiometricHelper helper;
    public final boolean flag;

    public TradeNavigator(Context context, TradeOptions options, BiometricHelper helper, boolean flag) {
        this.context = context;
        this.options = options;
        this.helper = helper;
        this.flag = flag;
    }
}
