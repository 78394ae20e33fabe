package app.trade;

import trading.ui.BiometricNotificationHelper;

/**
 * A request whose answer, success or failure, sends the user on through its callback.
 */
public final class NavigationRequest {
    public BiometricNotificationHelper callback;
}
