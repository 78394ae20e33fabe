/*
 * Starts fingerprint authentication through FingerprintManager on API 23 and above. As an
 * UpdateListener, it reopens DataHelper.reLogonCondition and calls the application's
 * onFrameworkLogonError for successful events with status "0". It also implements i_2.a, which
 * runs a DispatchTask on a one-thread pool whose thread is allowed to time out.
 */
package auth;

import cancellation.CancellationHelper;
import cancellation.CancellationHolder;

import app.dispatch3.DispatchTask;
import app.error.ResultEvent;
import app.error.UpdateListener;
import app.chart2.DataHelper;
import app.holder.TaggedHolder;

import app.window.WindowInsetsHelper;

import androidx.emoji2.text.i_2;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import cc.quarovo.tdstock.ITDLApplication;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.ErrorLogger;

public final class FingerprintAuthenticator implements i_2, UpdateListener {
    public final Context context;

    public FingerprintAuthenticator(Context context2) {
        super();
        // Only the application context is stored, so this object keeps no reference to an
        // activity.
        this.context = context2.getApplicationContext();
    }

    @Override
    public final void a(WindowInsetsHelper windowInsetsHelper) {
        androidx.emoji2.text.a_2 a_2Var = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // Zero core threads, one maximum thread and core timeout allowed: the pool holds no thread
        // after 15 idle seconds. The unbounded deque queues extra tasks instead of rejecting them.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), a_2Var);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new DispatchTask(this, windowInsetsHelper, threadPoolExecutor, 9));
    }

    public final void authenticate(AhCompHistoryHolder ahCompHistoryHolder, CancellationHolder cancellationHolder, TaggedHolder taggedHolder) {
        // Below API 23, or with no FingerprintManager, this returns without ever invoking the
        // callback.
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = AhCompHolder.getFingerprintManager(this.context);
            if (fingerprintManager != null) {
                CancellationSignal cancellationSignal = null;
                if (cancellationHolder != null) {
                    // Creates the platform signal on first use under the holder's lock. A cancel
                    // requested before the signal existed is applied to it at once, so an earlier
                    // cancellation still takes effect.
                    synchronized (cancellationHolder) {
                        if (cancellationHolder.signal == null) {
                            CancellationSignal signal = CancellationHelper.create();
                            cancellationHolder.signal = signal;
                            if (cancellationHolder.cancelled) {
                                CancellationHelper.cancel(signal);
                            }
                        }
                        cancellationSignal = cancellationHolder.signal;
                    }
                }
                AhCompHolder.authenticateWith(fingerprintManager, AhCompHolder.wrapCryptoObject(ahCompHistoryHolder), cancellationSignal, 0, new FingerprintAuthCallback(taggedHolder), null);
            }
        }
    }

    @Override
    public final void onReceive(ResultEvent resultEvent) {
        // The condition is opened before the event is examined, so waiting threads are released
        // even for a null or failed event.
        DataHelper.reLogonCondition.open();
        if (resultEvent != null && resultEvent.success) {
            ErrorLogger.logMessage("Framework Logon=>ErrorMessage: ", resultEvent.message, "DataHelper.class");
            // The message is logged for any successful event, but the application is notified only
            // when the status code is exactly "0".
            if (resultEvent.statusCode.equals("0")) {
                ((ITDLApplication) this.context.getApplicationContext()).onFrameworkLogonError();
            }
        }
    }

    /**
     * Stores the context as given instead of the application context; the boolean is ignored.
     */
    public FingerprintAuthenticator(Context context2, boolean z3) {
        this.context = context2;
    }
}
