/*
 * Mutable bag of session state with no behaviour: a SoapObject, activity, dispatcher, password
 * callback and connected and logged-in flags.
 */
package app.trade;

import app.base.MessageDispatcher;
import trading.ui.BaseTradeActivity;

import org.ksoap2.serialization.SoapObject;

public final class SoapSession {

    public SoapObject soapObject;
    public BaseTradeActivity sessionInfo;
    public MessageDispatcher accountInfo;
    public VerifyPasswordCallback connection;
    public boolean connected;
    public boolean loggedIn;
}
