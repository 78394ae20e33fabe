package messaging;

import J1.h_2;
import J1.i_2;

import N4.C_2;
import N4.E_2;
import N4.t_2;

import logging.Logger2;

import adui.ActionDialog;
import adui.ActionDialogListener;

import android.content.Context;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_BidAskSettingActivity;

import common.AppGlobals;

import prefs.PreferenceUtils;

import tasks.o_2;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One class fills three roles, chosen by constructor: queued IPC client, HTTP callback, or bid/ask
 * dialog listener. The Object fields hold different types in each role, so each method casts for
 * its own role only.
 */
public final class MessengerIpcClient2 implements ActionDialogListener, N4.i_2 {
    public static MessengerIpcClient2 instance;
    public final Object appContext;
    public Object holder;
    public final Object executor;
    public int counter;

    public MessengerIpcClient2(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.holder = new h_2(this);
        this.counter = 1;
        this.executor = scheduledExecutorService;
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized lazy creation gives one shared client, backed by a single-thread scheduled
     * pool.
     */
    public static synchronized MessengerIpcClient2 getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerIpcClient2(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new S1.a_2("MessengerIpcClient"))));
        }
        return instance;
    }

    @Override
    public void onConfirm() {
        TextView v_quote_text = (TextView) executor;
        Trade_BidAskSettingActivity bAS = ((Trade_BidAskSettingActivity) this.holder);
        // In the dialog role, counter holds the id of the chosen radio button.
        if (counter == 2131296333) {
            // Mode 1 stores false under tradeBidAskSettingPref and mode 2 stores true, so the pair
            // must change together.
            bAS.currentMode = 1;
            v_quote_text.setText(R.string.tdstockAppName);
            PreferenceUtils.putBoolean(AppGlobals.appContext, "tradeBidAskSettingPref", false);
        } else {
            bAS.currentMode = 2;
            v_quote_text.setText(R.string.tdstockInstantTrade);
            PreferenceUtils.putBoolean(AppGlobals.appContext, "tradeBidAskSettingPref", true);

        }
    }

    /**
     * Returns the value before the increment, so in the client role the first id is 1.
     */
    public synchronized int nextId() {
        return counter++;
    }

    public synchronized o_2 enqueue(i_2 request) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Queueing " + request);
        }
        // If the current holder turns the request down, a fresh holder replaces it and takes the
        // request instead.
        if (!((h_2) this.holder).d(request)) {
            this.holder = new h_2(this);
            ((h_2) this.holder).d(request);
        }
        return request.b.a;
    }

    @Override
    public void e(R4.i_2 request, C_2 response) throws IOException {
        E_2 responseBody = response.g;

        String tempUrl = response.a.toString();
        t_2 headers = (t_2) request.b.d;
        // Logs every request header as a name and value pair.
        for (int i = 0; i < headers.size(); i++) {
            Logger2.log("messageReceived", "header:" + headers.c(i) + " , " + headers.j(i));
        }

        Logger2.log("messageReceived", "req.isSuccessful() : " + response.l());
        Logger2.log("messageReceived", "req.url : " + tempUrl);

        Logger2.log("messageReceived", "onResponse body : " + (responseBody == null ? "null" : responseBody.p()));

        // Only an unsuccessful response triggers this call. A transport failure in k() makes the
        // same call with the same stored values.
        if (!response.l()) {
            android.support.v4.media.session.a_2.e((Context) appContext, (String) executor, (String) holder, counter);
        }
    }

    @Override
    public void onRetry(ActionDialog secondaryDialog) {
        ((Trade_BidAskSettingActivity) this.holder).ignoreNextCheck = true;
        ((RadioGroup) this.appContext).check(M_2.e(((Trade_BidAskSettingActivity) this.holder).currentMode));
    }

    @Override
    public void k(R4.i_2 request, IOException exception) {
        Logger2.log("messageReceived", "onFailure exception : " + exception.getMessage());
        android.support.v4.media.session.a_2.e((Context) appContext, (String) executor, (String) holder, counter);
    }

    public MessengerIpcClient2(Context context, String first, String second, int i) {
        this.appContext = context;
        this.executor = first;
        this.holder = second;
        this.counter = i;
    }

    public MessengerIpcClient2(Trade_BidAskSettingActivity trade_bidasksettingactivity, RadioGroup radiogroup, int i, TextView textView) {
        this.holder = trade_bidasksettingactivity;
        this.appContext = radiogroup;
        this.counter = i;
        this.executor = textView;
    }

    @Override
    public void onCancelled(ActionDialog secondaryDialog) {
        ((Trade_BidAskSettingActivity) this.holder).ignoreNextCheck = true;
        ((RadioGroup) this.appContext).check(M_2.e(((Trade_BidAskSettingActivity) this.holder).currentMode));
    }
}
