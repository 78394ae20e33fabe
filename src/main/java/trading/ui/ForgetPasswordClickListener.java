/*
 * Handles the buttons of Trade_ForgetPasswordActivity by kind. Kind 0 switches to the login
 * screen. Any other kind validates the client ID and HKID fields and submits a forgot-password
 * SOAP request on a named background thread. The request carries both inputs, an empty OTP and
 * Type "0", and its reply goes to a TradeCallbackAdapter bound to the activity.
 */
package trading.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.async.TradeRequestThread;
import app.base.MessageDispatcher;
import app.callback2.TradeCallbackAdapter;
import app.portfolio.TradeRequest;
import app.trade.SessionManager;

import cc.quarovo.tdstock.trading.Trade_ForgetPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;

import org.ksoap2.serialization.SoapObject;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final Trade_ForgetPasswordActivity activity;
    public ForgetPasswordClickListener(Trade_ForgetPasswordActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view)  {
        switch (kind) {
            case 0:
                activity.switchFree(Trade_LoginActivity.class);
                return;
            default:
                String acc = activity.clientIdInput.getText().toString().trim();
                // The HKID is trimmed and upper-cased, so "a1234567 " is sent as "A1234567".
                String hkid = activity.hkidInput.getText().toString().trim().toUpperCase();
                // An empty client ID and an empty HKID show the same toast, and nothing is sent.
                if (TextUtils.isEmpty(acc)) {
                    Toast.makeText(activity, activity.getString(2131886382), Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(hkid)) {
                    Toast.makeText(activity, activity.getString(2131886382), Toast.LENGTH_LONG).show();
                    return;
                } else if (!activity.tradeManager.isConnected()) {
                    String error = activity.getString(2131886280);
                    // Any existing auth dialog and the waiting dialog are closed first, so the
                    // connection error box replaces them instead of stacking on top; the new box
                    // is kept in authDialog so the next error can dismiss it.
                    Dialog dialog = activity.authDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.DismissWaitingDialog();
                    activity.authDialog = activity.ShowInfoBox(error);
                    return;
                }
                activity.showWaitingDialog();
                TradeRequest request = new TradeRequest((Context) activity);
                ((SoapObject) request.eventListener).addProperty("ClientID", acc);
                ((SoapObject) request.eventListener).addProperty("ClientHKID", hkid);
                ((SoapObject) request.eventListener).addProperty("OTP", "");
                ((SoapObject) request.eventListener).addProperty("Type", "0");
                boolean isSecondaryMode = SessionManager.isSecondaryMode;
                TradeCallbackAdapter callback = new TradeCallbackAdapter(activity, request, 12);
                // request.canceled is copied from SessionManager.isSecondaryMode at the moment of
                // sending.
                request.canceled = isSecondaryMode;
                request.listener = callback;
                request.finder = new MessageDispatcher(request, 11);
                Thread thread = new TradeRequestThread(request, 15);
                thread.setName("TradeForgetPassword");
                thread.start();


        }
    }
}
