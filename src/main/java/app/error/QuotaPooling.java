/*
 * Keeps the process-wide state of a streaming quota pool in static fields and drives its
 * lifecycle. subscribePoolingIfRequired leases a quota over HTTP; LeaseCallback stores the quota
 * id and calls subscribePooling, which subscribes to the quota's status stream. releaseQuota sends
 * the release request, stops the charging timer and unsubscribes that stream. Releases on pause
 * are delayed by two seconds on the main-thread handler so a timely subscribePoolingIfRequired can
 * cancel them. The static flags are shared across threads and callbacks, with only releaseQuota,
 * subscribePooling and subscribePoolingIfRequired synchronized.
 */
package app.error;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import logging.Logger2;
import app.analytics.ActionHandler;
import app.analytics.NetworkMonitor;
import app.base.ProtocolUtils;
import app.base.RequestThread;
import app.base.SessionApplication;
import app.base.UnsubscribeThread;
import app.callback.DispatchCallback;
import app.dialog.SessionManager;
import app.executors.AppExecutors;
import app.transport.SoapTransport;
import logging.ErrorLogger;

public abstract class QuotaPooling {
    /**
     * Bound to the main looper, so delayed releases run on the UI thread and can be cancelled with
     * removeCallbacks.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    static final String TAG = "POOLING";
    /**
     * Empty means no lease is held: releaseQuotaOnPause returns at once, and releaseQuota skips
     * the release request while it is empty.
     */
    public static String quotaId = "";
    /**
     * Name of the quota status subscription set by subscribePooling; releaseQuota unsubscribes it
     * and resets it to empty.
     */
    public static String poolingSubscription = "";
    /**
     * Weak so the static field does not keep a finished activity alive; showDisconnectMsg shows
     * nothing once the activity is gone.
     */
    public static WeakReference activityRef;
    public static PoolingTask releaseTask;
    public static boolean quotaFlag;
    public static boolean hasQuota;

    public static DisconnectListener disconnectListener;
    /**
     * Together with pendingRelease, marks a delayed release posted on handler. Both are set in
     * releaseQuotaOnPause and cleared when that release runs or is cancelled.
     */
    public static boolean releaseScheduled;
    public static PoolingTask pendingRelease;

    /**
     * Returns false only when streaming is connected, pooling is on and no quota is held (hasQuota
     * false or quotaId empty); when pooling does not apply the answer is true.
     */
    public static boolean isQuotaAvailable(SessionApplication app) {
        if (app.streamClient.isConnected() && app.isPoolingEnabled()) {
            ProtocolUtils.appendAndLog(new StringBuilder("isHasQuota: hasQuota=").append(hasQuota).append(", "), quotaId, TAG);
            if (!hasQuota || TextUtils.isEmpty(quotaId)) {
                return false;
            }
        }
        return true;
    }

    public static void releaseQuotaAsync(SessionApplication app) {
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new PoolingTask(app, 0));
    }

    /**
     * Defers the release by 2000 ms instead of releasing at once, so subscribePoolingIfRequired,
     * if called within that time, can cancel it and keep the lease.
     */
    public static void releaseQuotaOnPause(SessionApplication app) {
        if (quotaId.isEmpty()) return;
        // A second pause while a release is already pending posts nothing more and only logs.
        if (!releaseScheduled && pendingRelease == null) {
            ErrorLogger.logAppended(new StringBuilder("releaseQuotaRequestOnPause: releasing delay(2s) "), quotaId, TAG);
            releaseScheduled = true;
            pendingRelease = new PoolingTask(app, 1);
            handler.postDelayed(pendingRelease, 2000L);
        } else {
            Logger2.warn(TAG, "releaseQuotaRequestOnPause IsAnyChargeItemsOnRequestList=" + app.hasPendingRequest() + ", " + app.getCurrentActivityClass());
        }
    }

    public static boolean releasing;

    public static synchronized void releaseQuota(SessionApplication app) {
        // Does nothing unless pooling is enabled, streaming is connected and both the pooling and
        // login codes are present.
        if (!app.isPoolingEnabled() || !app.streamClient.isConnected() || app.getPoolingCode() == null || app.getLoginCode() == null)
            return;

        releasing = true;
        if (releaseTask != null) {
            Logger2.debug(TAG, "handleQuotaTimestamp removeCallbacks last-task...");
            handler.removeCallbacks(releaseTask);
        }
        if (!quotaId.isEmpty()) {
            String url = cmc.AppHelpers.concat("https://pooling.stockapp.example/pooling/release?pool_id=", app.getLoginCode());
            Logger2.debug(TAG, "release SentRequest: " + url);
            new SessionManager(null).startSession(url, true, new ReleaseCallback());
            // The local quota state is cleared right after sending, without waiting for
            // ReleaseCallback, so later checks already see no quota.
            quotaId = "";
            hasQuota = false;

            // If the charging timer was running (networkType above 0), it is reset to 0, the
            // application status is set to 0 and the timer is stopped. The logged flag tells
            // whether it had been running.
            NetworkMonitor timer = app.chargingTimer;
            if (timer != null) {
                boolean charging = true;
                synchronized (timer.lock) {
                    if (timer.networkType > 0) {
                        // Reset the remaining time and stop the charging timer
                        timer.networkType = 0;
                        try {
                            ((SessionApplication) timer.context).setStatus(0);
                            if (timer.networkType == 0) {
                                timer.stopTimer();
                            }
                        } catch (Exception e) {
                            Logger2.logError("ReporterTicker", "TimerTask " + e.toString());
                        }
                    } else {
                        charging = false;
                    }
                }
                Logger2.verbose(TAG, "EndCDRRemainingTime: " + charging);
            }
        }
        hasQuota = false;
        // The status subscription is dropped on its own thread even when no quota id was held. Its
        // name is then cleared so a second release does not unsubscribe it again.
        if (!poolingSubscription.isEmpty()) {
            try {
                Thread thread = new UnsubscribeThread(app, poolingSubscription, 0);
                thread.start();
                Logger2.verbose(TAG, "unsubscribePooling " + poolingSubscription + ", result: true, clear pooling quota status.");
                poolingSubscription = "";
                releaseScheduled = false;
            } catch (Exception ex) {
                cmc.AppHelpers.logException(ex, new StringBuilder("unsubscribePooling "), TAG, ex);
            }
        }
    }

    public static void showDisconnectMsg() {
        if (activityRef != null && activityRef.get() != null) {
            Logger2.debug(TAG, "showDisconnectMsg");
            ActionHandler.getInstance().showPopup((Activity) activityRef.get());
        }
    }


    //申请额度后,订阅并监听额度状态
    public static synchronized void subscribePooling(Activity activity) {
        SessionApplication app = (SessionApplication) activity.getApplication();
        SubscriptionItems subscriptionItems = new SubscriptionItems(app.getPoolingCode());
        subscriptionItems.addItem(app.getAccountUserId());
        subscriptionItems.setSchema(new String[]{"QuotaStatus", "QuotaTimestamp"});
        // Stored so releaseQuota can later unsubscribe this stream by the same name.
        poolingSubscription = "Streaming_" + app.getPoolingCode();
        quotaFlag = false;
        releasing = false;

        SoapTransport soapTransport = new SoapTransport(4, subscriptionItems, poolingSubscription);
        // Installs the DispatchCallback as app.pollingListener before starting the RequestThread
        // that sends the subscription off the calling thread.
        app.pollingListener = new DispatchCallback(4, activity, app);
        new RequestThread(0, app, soapTransport).start();
        Logger2.debug(TAG, "subscribePooling " + app.getPoolingCode() + " completed, success: true, " + activity.getClass());
    }

    /**
     * Returns true when it has started a lease request or a subscription. Returns false when the
     * preconditions fail or a quota is already held. It also records the activity and listener
     * that showDisconnectMsg and PoolingTask use later.
     */
    public static synchronized boolean subscribePoolingIfRequired(Activity activity, DisconnectListener listener) {
        SessionApplication app = (SessionApplication) activity.getApplication();
        if (!app.isPoolingEnabled() || !app.streamClient.isConnected() || app.getPoolingCode() == null || app.getLoginCode() == null) {
            Logger2.verbose(TAG, "subscribePoolingIfRequired " + app.getPoolingCode() + ", IsStreamingPooling=" + app.isPoolingEnabled() + ", level1=" + app.isPooling1Enabled() + ", level2=" + app.isPooling2Enabled() + ", streaming=" + app.streamClient.isConnected());
            return false;
        }
        releasing = false;
        activityRef = new WeakReference(activity);
        disconnectListener = listener;

        if (releaseScheduled && pendingRelease != null && handler.hasCallbacks(pendingRelease)) {
            Logger2.warn(TAG, "There is a quota unsubscribe/releasing(delay execute), to cancel unsubscribe/release and stop new lease/subscribe request");
            // Cancel the delayed release; subscribe again only when no quota is held
            handler.removeCallbacks(pendingRelease);
            pendingRelease = null;
            releaseScheduled = false;
            // With no quota held, subscribing goes ahead directly without a new lease; with a
            // quota still held nothing more is needed, so false is returned.
            if (!hasQuota) {
                subscribePooling(activity);
                return true;
            }
            return false;
        }
        // Lease
        if (!hasQuota || TextUtils.isEmpty(quotaId)) {
            String reqUrl = "https://pooling.stockapp.example/pooling/lease?pool_id=" + app.getLoginCode();
            Logger2.debug(TAG, "subscribePoolingIfRequired lease SentRequest: " + reqUrl + ", " + activity.getClass());
            // An embedded activity passes its parent to SessionManager, otherwise it passes
            // itself. The reply goes to LeaseCallback, which subscribes on success.
            SessionManager sessionManager = new SessionManager(activity.getParent() != null ? activity.getParent() : activity, 0);
            sessionManager.callback = null;
            sessionManager.startSession(reqUrl, true, new LeaseCallback(activity, app));
            return true;
        }
        return false;
    }
}
