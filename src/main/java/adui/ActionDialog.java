package adui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.account.AccountState;
import app.async.TradeRequestThread;
import app.base.TaskCallback;
import app.base.TradeConnection;
import app.base.TradeSession;
import app.callback2.ForwardingCallback;
import app.trade.TradeEnv;
import app.trade.TradeRequest;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import trading.ui.TradeListener;

import org.ksoap2.serialization.SoapObject;

/**
 * Mode 0 treats listener as a ForwardingCallback with Yes/No buttons, and any other mode as an
 * ActionDialogListener with Ok/Cancel. The listener's type must match the mode, or the casts throw
 * ClassCastException.
 */
public class ActionDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    public Object listener;
    public final int mode;

    /**
     * Only records the mode. The caller must set the content view and wire the buttons and the
     * cancel listener.
     */
    public ActionDialog(Context context, int theme, int mode) {
        super( context, theme);
        this.mode = mode;
    }

    /**
     * Always mode 1, so clicks and cancels go to an ActionDialogListener.
     */
    public ActionDialog(Context context) {
        super( context, R.style.MyDialog );
        mode = 1;
        setContentView( R.layout.action_dialog );
        ((Button)findViewById( R.id.btnOk )).setOnClickListener( this );
        ((Button)findViewById( R.id.btnCancel )).setOnClickListener( this );
        setOnCancelListener( this );
    }

    @Override
    public final void onCancel( DialogInterface dialog ) {
        // Both branches dismiss before notifying, so the listener sees the dialog already closed.
        switch ( mode ) {
            case 0:
                dialog.dismiss();
                // In mode 0 a cancel reports nothing to the callback's target.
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
                // No only closes the dialog. Yes closes it and then sends the request on a
                // background thread.
                if ( id == R.id.btnNo ) {
                    dismiss();
                } else if ( id == R.id.btnYes ) {
                    dismiss();
                    ForwardingCallback callback = (ForwardingCallback) this.listener;
                    if ( callback != null ) {
                        // The callback's target must be a Trade_tradingOptionActivity whose
                        // tradeConnection and tradeSession are already set.
                        Trade_tradingOptionActivity activity = (Trade_tradingOptionActivity) callback.target;
                        activity.helpShowing = true;
                        activity.showWaitingDialog();
                        TradeConnection connection = activity.tradeConnection;
                        String clientId = TradeEnv.getClientId();
                        TradeRequest request = new TradeRequest();
                        request.secure = false;
                        request.connection = connection;
                        SoapObject soapObject = new SoapObject("http://ws.trading.example/soap_ws/", "Login");
                        request.soapObject = soapObject;
                        org.bouncycastle.asn1.cmc.a_2.x(soapObject, "DeviceID", "UIN", "3333666");
                        soapObject.addProperty("ProtocolVer", "7");
                        soapObject.addProperty("ProgramVer", "1.16.5");
                        soapObject.addProperty("OSVer", Build.VERSION.RELEASE);
                        soapObject.addProperty("DeviceVer", TradeEnv.getDeviceVersion());
                        soapObject.addProperty("BrokerID", "1");
                        soapObject.addProperty("ClientID", clientId);
                        soapObject.addProperty("Language", "lang_cht");
                        TradeSession session = activity.tradeSession;
                        AccountState account = session.holder.account;
                        boolean active = account.active;
                        String token = account.token;
                        String sessionKey = session.getSessionKey();
                        // The server receives the account flag as the string "1" or "0".
                        request.activeFlag = !active ? "0" : "1";
                        request.accountToken = token;
                        request.sessionKey = sessionKey;
                        // The false set earlier is replaced here, so TradeEnv.secure decides what
                        // the thread sees.
                        boolean secure = TradeEnv.secure;
                        TradeListener tradeListener = new TradeListener(callback, 3);
                        request.secure = secure;
                        request.listener = tradeListener;
                        request.callback = new TaskCallback(request, 26);
                        Thread thread = new TradeRequestThread(request, 29);
                        thread.setName("TradeLogout");
                        thread.start();
                    }
                }
                return;
            default:
                ActionDialogListener listener;
                // The Cancel button maps to onRetry. onCancelled comes only from cancelling the
                // dialog itself.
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
     * Turns literal backslash-n sequences into line breaks. The value must not be null.
     */
    public void setMessage(String value) {
        ((TextView)findViewById(R.id.txtMsg)).setText(value.replace("\\n", "\n"));
    }

    /**
     * The listener is stored before show(), so callbacks fired by showing already see it.
     */
    public void showWithListener( ActionDialogListener listener, boolean cancelable) {
        this.listener = listener;
        setCancelable(cancelable);
        show();
    }
}
