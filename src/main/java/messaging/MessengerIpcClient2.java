/*
 * Plays three roles chosen by the constructor, which reuse the same four fields under different
 * casts: a shared request queue holding a MessengerIpcClient and an id counter, an HTTP callback
 * that hands a context, two strings and an int to a_2.e when a call fails, and a listener for a
 * bid/ask setting dialog. Each method casts the fields to its own role's types, so calling it on
 * an instance built for another role throws ClassCastException.
 */
package messaging;

import app.threading.NamedThreadFactory;
import app.trade.SessionManager;

import connection.Callback;
import connection.RealCall;

import okhttp.Headers;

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

import tasks.TaskResult;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient2 implements ActionDialogListener, Callback {
    /**
     * Created once by getInstance under the class lock; later calls return it and ignore their
     * context.
     */
    public static MessengerIpcClient2 instance;
    public final Object appContext;
    /**
     * Replaced by enqueue when the current client refuses a request, which is why it is not final.
     */
    public Object holder;
    public final Object executor;
    public int counter;

    /**
     * Keeps only the application context; counter starts at 1, so the first nextId() returns 1.
     */
    public MessengerIpcClient2(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.holder = new MessengerIpcClient(this);
        this.counter = 1;
        this.executor = scheduledExecutorService;
        appContext = context.getApplicationContext();
    }

    public static synchronized MessengerIpcClient2 getInstance(Context context) {
        if (instance == null) {
            // One-thread scheduled pool; the unconfigurable wrapper stops callers from casting it
            // back to change its settings.
            instance = new MessengerIpcClient2(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
        }
        return instance;
    }

    @Override
    public void onConfirm() {
        TextView v_quote_text = (TextView) executor;
        Trade_BidAskSettingActivity bAS = ((Trade_BidAskSettingActivity) this.holder);
        // In the dialog role, counter holds the id of the chosen radio button.
        if (counter == 2131296333) {
            // Mode 1 goes with a stored false and mode 2 with true; onRetry and onCancelled
            // re-check the group from currentMode.
            bAS.currentMode = 1;
            v_quote_text.setText(R.string.tdstockAppName);
            SessionManager.sharedPrefs.edit().putBoolean("tradeBidAskSettingPref", false).apply();
        } else {
            bAS.currentMode = 2;
            v_quote_text.setText(R.string.tdstockInstantTrade);
            SessionManager.sharedPrefs.edit().putBoolean("tradeBidAskSettingPref", true).apply();

        }
    }

    /**
     * Returns the value before incrementing, so calls yield 1, 2, 3; the lock keeps two threads
     * from getting the same id.
     */
    public synchronized int nextId() {
        return counter++;
    }

    public synchronized TaskResult enqueue(IpcRequest request) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Queueing " + request);
        }
        // If d refuses the request, a fresh MessengerIpcClient bound to this replaces holder and
        // gets it; that second result is not checked.
        if (!((MessengerIpcClient) this.holder).d(request)) {
            this.holder = new MessengerIpcClient(this);
            ((MessengerIpcClient) this.holder).d(request);
        }
        return request.b.task;
    }

    @Override
    public void onResponse(RealCall request, RealCall.Response response) throws IOException {
        String responseBody = response.body();

        String tempUrl = response.request.url;
        // These headers come from the original request, not from the response.
        Headers headers = (Headers) request.originalRequest.headers;
        for (int i = 0; i < headers.size(); i++) {
            Logger2.log("messageReceived", "header:" + headers.name(i) + " , " + headers.value(i));
        }

        Logger2.log("messageReceived", "req.isSuccessful() : " + response.isSuccessful());
        Logger2.log("messageReceived", "req.url : " + tempUrl);

        Logger2.log("messageReceived", "onResponse body : " + (responseBody == null ? "null" : responseBody));

        // Only an unsuccessful response triggers this call. A transport failure in onFailure() makes the
        // same call with the same stored values.
        if (!response.isSuccessful()) {
            android.support.v4.media.session.a_2.e((Context) appContext, (String) executor, (String) holder, counter);
        }
    }

    /**
     * Sets ignoreNextCheck before check() and re-selects the button M_2.e gives for currentMode,
     * the mode onConfirm last set; onCancelled does the same.
     */
    @Override
    public void onRetry(ActionDialog secondaryDialog) {
        ((Trade_BidAskSettingActivity) this.holder).ignoreNextCheck = true;
        ((RadioGroup) this.appContext).check(M_2.e(((Trade_BidAskSettingActivity) this.holder).currentMode));
    }

    @Override
    public void onFailure(RealCall request, IOException exception) {
        Logger2.log("messageReceived", "onFailure exception : " + exception.getMessage());
        android.support.v4.media.session.a_2.e((Context) appContext, (String) executor, (String) holder, counter);
    }

    /**
     * Stores the context as given, unlike the scheduled-pool constructor; the strings and int are
     * passed unchanged to a_2.e on failure.
     */
    public MessengerIpcClient2(Context context, String first, String second, int i) {
        this.appContext = context;
        this.executor = first;
        this.holder = second;
        this.counter = i;
    }

    /**
     * counter holds the radio button id compared in onConfirm, and executor the TextView it
     * updates.
     */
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
