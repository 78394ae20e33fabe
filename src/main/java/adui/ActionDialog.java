/*
 * Shows a modal dialog and routes button clicks and cancellation to a listener, choosing the
 * behaviour by the mode fixed at construction. In the default mode, which the single-argument
 * constructor selects with 1, the Ok and Cancel buttons and cancellation go to an
 * ActionDialogListener given through showWithListener. In mode 0 the listener field holds a
 * ForwardingCallback instead. There, the helper's OK button builds a SOAP Login request from
 * session data and starts it on a background TradeRequestThread.
 */
package adui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.async.TradeRequestThread;
import app.base.MessageDispatcher;
import app.error.SessionState;
import app.callback2.ForwardingCallback;
import app.trade.NavigationRequest;
import app.trade.SessionManager;
import app.trade.TradeRequest;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import trading.ui.BiometricNotificationHelper;

import org.ksoap2.serialization.SoapObject;

public class ActionDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * Holds an ActionDialogListener in the default mode or a ForwardingCallback in mode 0. It is
     * cast only when a callback reads it, so a listener of the wrong type fails there with
     * ClassCastException.
     */
    public Object listener;
    /**
     * Only 0 selects the trading-option behaviour. Every other value, including the 1 set by the
     * single-argument constructor, takes the default branches.
     */
    public final int mode;

    /**
     * Sets no content view and registers no listeners, so the caller must supply the layout, the
     * click wiring and the cancel listener before showing.
     */
    public ActionDialog(Context context, int theme, int mode) {
        super( context, theme);
        this.mode = mode;
    }

    public ActionDialog(Context context) {
        super( context, R.style.MyDialog );
        mode = 1;
        // The layout must be set before the findViewById calls, which would otherwise find no
        // buttons to wire.
        setContentView( R.layout.action_dialog );
        ((Button)findViewById( R.id.btnOk )).setOnClickListener( this );
        ((Button)findViewById( R.id.btnCancel )).setOnClickListener( this );
        // Back-press or an outside touch reaches onCancel only when showWithListener was called
        // with cancelable true.
        setOnCancelListener( this );
    }

    @Override
    public final void onCancel( DialogInterface dialog ) {
        switch ( mode ) {
            case 0:
                dialog.dismiss();
                ForwardingCallback callback = (ForwardingCallback) listener;
                if ( callback != null ) {
                    callback.getClass();
                }
                return;
            default:
                dialog.dismiss();
                ActionDialogListener listener2 = (ActionDialogListener) listener;
                if (listener2 != null) {
                    listener2.onCancelled( this );
                }
                return;
        }
    }

    @Override
    public void onClick( View v ) {
        int id = v.getId();
        switch ( mode ) {
            case 0:
                if ( id == R.id.trade_tradingoptionHelperReject ) {
                    dismiss();
                } else if ( id == R.id.trade_tradingoptionHelperOK ) {
                    dismiss();
                    ForwardingCallback callback = (ForwardingCallback) this.listener;
                    if ( callback != null ) {
                        // The callback's target is cast to the trading-option activity, so mode 0
                        // works only when the callback was built around that activity.
                        Trade_tradingOptionActivity activity = (Trade_tradingOptionActivity) callback.target;
                        activity.helpShowing = true;
                        activity.showWaitingDialog();
                        String clientId = SessionManager.getSessionToken();
                        TradeRequest request = new TradeRequest();
                        request.enabled = false;
                        request.requestInfo = activity;
                        SoapObject soapObject = new SoapObject("http://ws.trading.example/soap_ws/", "Login");
                        request.request = soapObject;
                        cmc.AppHelpers.addDeviceIdAndProperty(soapObject, "DeviceID", "UIN", "3333666");
                        soapObject.addProperty("ProtocolVer", "7");
                        soapObject.addProperty("ProgramVer", "1.16.5");
                        soapObject.addProperty("OSVer", Build.VERSION.RELEASE);
                        soapObject.addProperty("DeviceVer", SessionManager.getDeviceModel());
                        soapObject.addProperty("BrokerID", "1");
                        soapObject.addProperty("ClientID", clientId);
                        soapObject.addProperty("Language", "lang_cht");
                        // The stream client's session state supplies the autoReconnect flag and
                        // the region used for the request fields below.
                        SessionState state = activity.session.streamClient.session;
                        boolean active = state.autoReconnect;
                        // The session cookie takes the same three values as the login's: the
                        // stream flag as "1" or "0", the region and the product code.
                        request.orderRef = !active ? "0" : "1";
                        request.newRef = state.region;
                        request.token = activity.session.getProductCode();
                        // The false set earlier is replaced here: in secondary mode the thread
                        // only waits and sends nothing.
                        boolean secure = SessionManager.isSecondaryMode;
                        request.enabled = secure;
                        // Success or failure, the answer goes on through the helper's
                        // navigateToRealtime.
                        NavigationRequest navigation = new NavigationRequest();
                        // The helper wraps the same callback with code 3. It is the request's
                        // callback, and through the NavigationRequest it also backs the dispatcher
                        // created with code 26.
                        navigation.callback = new BiometricNotificationHelper(callback, 3);
                        request.callback = navigation.callback;
                        request.handler = new MessageDispatcher(navigation, 26);
                        // start returns at once, so this click handler finishes before any reply.
                        // The waiting dialog shown above is the only sign of the running request.
                        Thread thread = new TradeRequestThread(request, 29);
                        thread.setName("TradeLogout");
                        thread.start();
                    }
                }
                return;
            default:
                ActionDialogListener listener;
                // In the default mode the Cancel button calls onRetry, not onCancelled;
                // onCancelled is reached only through onCancel.
                if ( id == R.id.btnCancel ) {
                    dismiss();
                    listener = (ActionDialogListener) this.listener;
                    if (listener != null) {
                        listener.onRetry( this );
                    }
                } else if ( id == R.id.btnOk ) {
                    dismiss();
                    listener = (ActionDialogListener) this.listener;
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
                return;
        }
    }

    /**
     * Turns each literal backslash-n pair into a real line break. A null value throws
     * NullPointerException at replace.
     */
    public void setMessage(String value) {
        ((TextView)findViewById(R.id.txtMsg)).setText(value.replace("\\n", "\n"));
    }

    /**
     * The listener is stored before show, so any click after the dialog appears finds it.
     */
    public void showWithListener( ActionDialogListener listener, boolean cancelable) {
        this.listener = listener;
        setCancelable(cancelable);
        show();
    }
}
