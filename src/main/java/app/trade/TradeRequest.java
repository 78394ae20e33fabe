/*
 * Plain mutable carrier with public fields and no behavior; callers assign the request, token,
 * handler, activity, callback, flag and order reference strings directly.
 */
package app.trade;

import app.base.BaseActivity;
import app.base.MessageDispatcher;
import trading.ui.BiometricNotificationHelper;

import org.ksoap2.serialization.SoapObject;

// Holds a SOAP request together with related trade state.
public final class TradeRequest {
    public SoapObject request;
    public String token;
    public MessageDispatcher handler;
    public BaseActivity requestInfo;
    public BiometricNotificationHelper callback;
    public boolean enabled;
    public String orderRef;
    public String newRef;
}
