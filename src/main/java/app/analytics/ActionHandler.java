/*
 * A single callback class whose behaviour depends on two fields set at construction: `kind`, which
 * picks the branch in the methods that switch on it, and `target`, which each method casts to the
 * type it needs before delegating. Each interface method assumes `target` holds one particular
 * type, so a handler is only usable through the methods that match what its constructor stored.
 * Some constructors fix `kind` and build `target` themselves, such as clip info chosen by API
 * level, a bitmap cache sized from the device memory class, or a wrapper around a TextView. The
 * popup methods create a PopupWindow in `target` on first use, reuse it afterwards, and share it
 * with the pooling-resume logic.
 */
package app.analytics;

import app.base.ProtocolUtils;
import app.base.RequestThread;
import app.base.SessionApplication;
import app.diary.StockSelectionAdapter;
import app.error.AccountSession;
import app.error.QuotaPooling;
import app.error.ResultEvent;
import app.error.UpdateListener;
import app.events.EventSink;
import app.holder.TaggedHolder;
import app.http.ResponseCallback;
import app.http.ResponseData;
import app.http.StatusCallback;
import app.http.StatusData;
import app.imageload.ImageConstants;
import app.imageload.BitmapCache;
import app.notification.SharedPrefsManager;
import app.push.DiagnosticsLog;
import app.push.EventRecorder;
import app.push.MeasurementService;
import app.push.MenuEventCallback;
import app.lornefen.ActivityDelegate;
import app.lornefen.MenuPresenterHolder;
import app.task.TaskRunnable;
import app.tasks2.AnalyticsHost;
import app.tasks2.AnalyticsLogger;
import app.ui.BaseStockActivity;
import app.ui.ConnectSoldaNorTask;
import app.ui.LoginBaseActivity;

import ad.banner.BannerItem;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.tdpush.services.TDPushService;
import cc.quarovo.tdstock.utils.Futures;

import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.gson.internal.n_2;

import app.content.ContentInfoBuilder;
import L.ContentInfoWrapper;

import N1.ErrorListener;
import N1.ResultCallback;
import N1.ResultHandler;

import N2.MeasurementListener;

import O.ClipInfoApi25;

import O3.StatsListener;

import app.future.FutureValue;

import util.ViewUtils;

import A2.ClipHelper;

import logging.Logger2;

import logging.AppLog;

import logging.ErrorLogger;

import j.InterestRateHolder;
import j.MenuCallback;
import j.l_2;

import k.BrokerQueueHelper;

import m1.AppExecutors;

import m3.SoapTransport;

import trading.ui.ProgressDialogHolder;

import app.state.FutureState;

import push.PushManager;

import java.lang.ref.Reference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActionHandler implements ResponseCallback, UpdateListener, ContentInfoBuilder, ResultCallback, StatusCallback, EventSink, StatsListener, n_2, MenuCallback,
    InterestRateHolder, MenuEventCallback {
    /**
     * Shared handler created on the first call to getInstance; it has kind 0 and a null target.
     */
    public static ActionHandler instance;
    /**
     * Read by y() and onResponse() to choose a branch; the typed constructors fix it at 4, 6, 10,
     * 11, 16 or 17.
     */
    public final int kind;
    /**
     * The object every method casts and delegates to. Only the popup methods replace it after
     * construction, when they lazily store the PopupWindow.
     */
    public Object target;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Checks for null once before taking the class lock and again inside it, so callers that race
     * on the first call still create only one handler.
     */
    public static ActionHandler getInstance() {
        if (instance == null) {
            synchronized (ActionHandler.class) {
                if (instance == null) {
                    instance = new ActionHandler(0);
                }
            }
        }
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        Logger2.debug("doNext accept", "size=" + list.size());
        if (list.size() > 1) {
            ActionHandler holder = (ActionHandler) this.target;
            try {
                int i = 0;
                while (true) {
                    // The array is read from the holder on each pass, so the bound is always the
                    // length of whatever array the holder holds at that moment.
                    TextView[] textViewArr = (TextView[]) holder.target;
                    if (i >= textViewArr.length) {
                        break;
                    }
                    TextView textView = textViewArr[i];
                    BannerItem bannerItem = (BannerItem) list.get(i);
                    textView.setText(bannerItem.text);
                    textView.setTextColor(bannerItem.textColor);
                    textView.setBackgroundColor(bannerItem.backgroundColor);
                    i++;
                }
            } catch (Exception e) {
                Logger2.error("doError accept", e.getMessage(), e);
            }
        }
    }

    /**
     * Delegates to ClipHelper; `target` must be a ContentInfo.Builder, as it is for every
     * ContentInfoBuilder method here.
     */
    @Override // L.ContentInfoBuilder
    public final void setLinkUri(Uri uri) {
        ClipHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override // L.ContentInfoBuilder
    public final ContentInfoWrapper build() {
        return new ContentInfoWrapper(new TaggedHolder(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void setMenu(l_2 menuBuilder, boolean menuPresenting) {
        ((ActivityDelegate) this.target).dispatchMenu(menuBuilder);
    }

    /**
     * Creates the popup only while `target` is null, so later calls reuse the same window. If
     * creation fails, the error is logged and the show step is still reached, but it does nothing
     * because `target` stays null.
     */
    public void showPopup(Activity activity) {
        try {
            if (((PopupWindow) this.target) == null) {
                View inflate = LayoutInflater.from(activity).inflate(2131493140, null);
                ((TextView) inflate.findViewById(2131297358)).setText(2131886251);
                inflate.findViewById(2131297358).setOnClickListener(new ClickDispatcher(0, this, activity));
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the
                // popup sizes itself to the inflated layout.
                PopupWindow popupWindow = new PopupWindow(inflate, -2, -2);
                // The popup is stored before it is configured; if configuring throws, the stored
                // window is still reused and shown by this call and later ones.
                this.target = popupWindow;
                popupWindow.setAnimationStyle(cc.quarovo.tdstock.R.anim.p4_base_trade_activity_set_animation_style_004c);
                ((PopupWindow) this.target).setOutsideTouchable(false);
            }
        } catch (Exception e) {
            cmc.AppHelpers.logException(e, new StringBuilder("createPopupWindowIfNeed "), "CdrPopupWindow", e);
        }
        PopupWindow popupWindow2 = (PopupWindow) this.target;
        if (popupWindow2 != null) {
            try {
                // Showing is skipped when the popup is already visible or the activity is
                // finishing, so repeated calls never stack a second show and no popup is attached
                // to a window that is being torn down.
                if (!popupWindow2.isShowing() && !activity.isFinishing()) {
                    View decorView = activity.getWindow().getDecorView();
                    ((PopupWindow) this.target).showAtLocation(decorView, 81, 0, ViewUtils.dpToPx(100));
                }
            } catch (Exception e2) {
                cmc.AppHelpers.logException(e2, new StringBuilder("attachCdrMessage "), "CdrPopupWindow", e2);
            }
        }
    }

    /**
     * Passes the flags to the ContentInfo.Builder held in `target`.
     */
    public final void setFlags(int i) {
        ClipHelper.setFlags((ContentInfo.Builder) this.target, i);
    }

    @Override
    public final void logEvent(Bundle bundle) {
        ((AnalyticsLogger) (AnalyticsHost) this.target).logEvent("clx", "_ae", bundle);
    }

    /**
     * Passes every argument through unchanged to the EventRecorder in `target`.
     */
    @Override
    public final void record(String url, int i, Throwable th, byte[] bArr, Map headers) {
        ((EventRecorder) this.target).record(url, i, th, bArr, headers);
    }

    /**
     * When the presenter's overflow menu is already showing, the window callback is told the panel
     * closed. Otherwise the callback is first asked to prepare panel 0, and onMenuOpened is sent
     * only if it agrees.
     */
    @Override
    public final void onMenuPrepare(l_2 menuBuilder) {
        MenuPresenterHolder menuPresenterHolder = (MenuPresenterHolder) this.target;
        Window.Callback callback = menuPresenterHolder.callback;
        if (menuPresenterHolder.presenter.menuView.isOverflowShowing()) {
            callback.onPanelClosed(108, menuBuilder);
        } else if (callback.onPreparePanel(0, null, menuBuilder)) {
            callback.onMenuOpened(108, menuBuilder);
        }
    }

    /**
     * Returns m minus l, clamped at zero. For example m = 300 and l = 120 give 180, while m = 100
     * and l = 120 give 0.
     */
    public final int getOffset() {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        return Math.max(0, sideSheetBehavior.m - sideSheetBehavior.l);
    }

    /**
     * Always returns false, so menu selections are never consumed here.
     */
    @Override
    public boolean onMenuItemSelected(l_2 menuBuilder, MenuItem menuItem) {
        return false;
    }

    @Override // com.google.gson.internal.n_2
    public final Object y() {
        switch (this.kind) {
            case 22:
                Type type = (Type) this.target;
                if (type instanceof ParameterizedType) {
                    Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (type2 instanceof Class) {
                        return EnumSet.noneOf((Class) type2);
                    }
                    throw new com.google.gson.d_2("Invalid EnumSet type: " + type.toString(), 7);
                }
                throw new com.google.gson.d_2("Invalid EnumSet type: " + type.toString(), 7);
            default:
                Constructor constructor = (Constructor) this.target;
                try {
                    // A null argument array is treated as an empty one, so this only works for
                    // constructors that take no parameters.
                    return constructor.newInstance(null);
                } catch (InstantiationException e2) {
                    throw new RuntimeException("Failed to invoke constructor '" + E3.c_2.b(constructor) + "' with no args", e2);
                } catch (InvocationTargetException e22) {
                    // Wraps the cause rather than the InvocationTargetException itself, so the
                    // constructor's own exception is what callers see.
                    throw new RuntimeException("Failed to invoke constructor '" + E3.c_2.b(constructor) + "' with no args", e22.getCause());
                } catch (IllegalAccessException e222) {
                    g1_2 logger = E3.c_2.a;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e222);
                }
        }
    }

    @Override
    public void onResponse(ResponseData responseData) {
        switch (this.kind) {
            case 1:
                AppLog.info(((SessionApplication) this.target).getLogTag(), "SendTDPushDeviceIDHttpRequest-Response: " + ((String) responseData.secondValue) + "," + ((String) responseData.firstValue));
                // Only a "0" in secondValue changes the push service; any other reply is just
                // logged. On "0", the service is stopped when push is disabled, or the stopped
                // flag is cleared and the service is started with an explicit package.
                if ("0".equals((String) responseData.secondValue)) {
                    PushManager pushManager = PushManager.getInstance();
                    Context context = SessionApplication.instance;
                    if (!pushManager.isEnabled()) {
                        pushManager.stopService(context);
                    } else {
                        AppLog.debug("TDPushManager", "StartTDPushService");
                        pushManager.stopped = false;
                        context.startService(new Intent(context, TDPushService.class).setPackage(context.getPackageName()));
                    }
                }
                return;
            default:
                IndexActivity indexActivity = (IndexActivity) this.target;
                HashMap map = responseData.map;
                // Each map entry is handled on its own, and an exception from one entry is logged
                // without ending the loop for the rest.
                for (String str : (Set<String>) map.keySet()) {
                    try {
                        Futures futures = (Futures) map.get(str);
                        Logger2.debug("IndexActivity", "SendFuturesDelayHttpRequest=>" + futures.getName() + "," + futures.getLast() + "," + futures.getNet() + "," + futures.getPrev() + "," + futures.getMm());
                        boolean refresh = IndexActivity.needsRefresh;
                        // While the activity is in the background, the entry is skipped after
                        // yielding the thread, so no update is queued for it.
                        if (indexActivity.inBackground) {
                            Thread.yield();
                            continue;
                        }
                        // Each futures entry gets its own TaskRunnable and its own new
                        // RequestThread.
                        TaskRunnable task = new TaskRunnable(indexActivity, futures, 9, false);
                        new RequestThread(17, indexActivity, task).start();
                    } catch (Exception e) {
                        ErrorLogger.logError(e, new StringBuilder("SendFuturesDelayHttpRequest=>Exception: "), "IndexActivity");
                    }
                }
                boolean refresh = IndexActivity.needsRefresh;
                return;
        }
    }

    /**
     * `target` must be the f0_2 holding the listener list `e`. The duplicate check and the insert
     * happen under one lock on that list, so the same listener, compared with equals, is added at
     * most once. Direct registration through `h` is tried only when `h` is non-null. If `h` is
     * null or one of the listed exceptions is thrown, the call falls through to `measurement.b`
     * with an S_2 task built from the same wrapper.
     */
    public final void addEventListener(MeasurementListener eventInterceptor) {
        f0_2 measurement = (f0_2) this.target;
        b0_2 listenerWrapper;
        synchronized (measurement.e) {
            for (int i = 0; i < measurement.e.size(); i++) {
                if (eventInterceptor.equals(((Pair) measurement.e.get(i)).first)) {
                    Log.w(measurement.a, "OnEventListener already registered.");
                    return;
                }
            }
            // The wrapper is stored next to the original listener so that later lookups by the
            // original find the exact object that was registered.
            listenerWrapper = new b0_2(eventInterceptor);
            measurement.e.add(new Pair(eventInterceptor, listenerWrapper));
        }
        if (measurement.h != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                measurement.h.registerOnMeasurementEventListener(listenerWrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurement.b(new S_2(measurement, listenerWrapper, 2));
    }

    /**
     * Compare-and-set from null to a Failure, so only the first completion of the future takes
     * effect. If a value or failure is already set, this exception is dropped and completion
     * listeners are not run again.
     */
    public final void fail(Exception exc) {
        FutureValue futureValue = (FutureValue) this.target;
        FutureState.Failure futureError = new FutureState.Failure(exc);
        if (FutureState.helper.casValue(futureValue, null, futureError)) {
            FutureState.complete(futureValue);
        }
    }

    @Override
    public boolean onSubMenuOpen(l_2 menuBuilder) {
        Window.Callback callback = ((ActivityDelegate) this.target).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuBuilder);
        }
        return true;
    }

    @Override // L.ContentInfoBuilder
    public final void setExtras(Bundle bundle) {
        ClipHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override // N1.ResultCallback
    public void onResult(K1.b_2 connectionResult) {
        ResultHandler resultHandler = (ResultHandler) this.target;
        if (connectionResult.b == 0) {
            resultHandler.complete(null, resultHandler.getResult());
        } else {
            ErrorListener errorListener = resultHandler.errorListener;
            if (errorListener != null) {
                errorListener.onError(connectionResult);
            }
        }
    }

    @Override
    public void onStatus(StatusData statusData) {
        StockSelectionAdapter listBrokerActivity = (StockSelectionAdapter) this.target;
        if (!((String) statusData.code).equals("0")) {
            ProgressDialogHolder progressDialogHolder = listBrokerActivity.progressDialog;
            if (progressDialogHolder != null) {
                progressDialogHolder.hideWaitingDialog();
            }
            if (statusData.cancelled) {
                return;
            }
            listBrokerActivity.showMessage((String) statusData.description);
            return;
        }
        listBrokerActivity.emptyContainer.setVisibility(View.VISIBLE);
        listBrokerActivity.emptyContainer.invalidate();
        String str = statusData.message;
        listBrokerActivity.title = str;
        ErrorLogger.logDebug(new StringBuilder("webUrl: "), listBrokerActivity.title, "TAG");
        listBrokerActivity.webView.loadUrl(str);
        ProgressDialogHolder progressDialogHolder2 = listBrokerActivity.progressDialog;
        if (progressDialogHolder2 != null) {
            progressDialogHolder2.hideWaitingDialog();
        }
    }

    @Override
    public void onReceive(ResultEvent resultEvent) {
        ConnectSoldaNorTask connectSoldaNorTask = (ConnectSoldaNorTask) this.target;
        BaseStockActivity baseStockActivity = (BaseStockActivity) connectSoldaNorTask.owner;
        connectSoldaNorTask.sessionWait.open();
        if (resultEvent != null && resultEvent.success) {
            LoginBaseActivity.welcomeInfo = new AccountSession(resultEvent);
            int retryCount = BaseStockActivity.connectRetryCount;
            ProtocolUtils.appendAndLog(new StringBuilder("ConnectSoldaNorEx=>CallbackResponse: ").append(resultEvent.message).append(","), resultEvent.statusCode, "o");
            // Codes "1" and "5" copy the session's account and password into the login screen's
            // static fields, reset the shared preferences, and go to login with the server
            // message. Code "0" marks the session as established and resets the retry count. Any
            // other code is only logged.
            if (resultEvent.statusCode.equals("1") || resultEvent.statusCode.equals("5")) {
                String str = resultEvent.message;
                SessionApplication session = baseStockActivity.session;
                AccountLoginActivity.username = session.accountId;
                AccountLoginActivity.password = session.password;
                SharedPrefsManager.getMixInstance().reset();
                baseStockActivity.navigateToLogin(str);
                return;
            }
            if (resultEvent.statusCode.equals("0")) {
                ((ITDLApplication) baseStockActivity.getApplicationContext()).onSessionEstablished();
                BaseStockActivity.connectRetryCount = 0;
                Logger2.debug("o", "got the session!");
            }
        }
    }

    /**
     * Kind 6: `target` is the clip info that ClipHelper builds from the clip data and the int
     * argument.
     */
    public ActionHandler(ClipData clipData, int i) {
        this.kind = 6;
        this.target = ClipHelper.buildClipInfo(clipData, i);
    }

    /**
     * Kind 11: on API 25 and above, ClipInfoApi25 holds the URIs and description; below that,
     * AppExecutors receives the same three values plus 11.
     */
    public ActionHandler(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 11;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ClipInfoApi25(uri, clipDescription, uri2);
        } else {
            this.target = new AppExecutors(uri, clipDescription, uri2, 11);
        }
    }

    /**
     * Returns true only when a showing popup was dismissed. A missing or hidden popup, or an
     * exception (which is logged), gives false. The window stays in `target`, so showPopup can
     * show it again.
     */
    public boolean dismissPopup() {
        try {
            PopupWindow popupWindow = (PopupWindow) this.target;
            if (popupWindow != null && popupWindow.isShowing()) {
                ((PopupWindow) this.target).dismiss();
                return true;
            }
        } catch (Exception e) {
            cmc.AppHelpers.logException(e, new StringBuilder("detachedCdrMessage "), "CdrPopupWindow", e);
        }
        return false;
    }

    /**
     * Acts only while the popup is showing. It clears subscribeSuspended before trying to resume
     * subscriptions for the current activity, so the flag stays cleared even if resuming fails.
     * Only a successful resume re-subscribes pooling for the stored activity (when its reference,
     * referent and listener are all set), dismisses the popup and returns true.
     */
    public boolean resumePooling(SessionApplication session) {
        String str = QuotaPooling.poolingSubscription;
        StringBuilder sb = new StringBuilder("LS_ResumeAllItem and DetachedDisconnectMessage: isShowing=");
        PopupWindow popupWindow = (PopupWindow) this.target;
        boolean z = false;
        sb.append(popupWindow == null ? false : popupWindow.isShowing());
        sb.append(", ");
        sb.append(session.getCurrentActivityClass());
        Logger2.verbose("POOLING", sb.toString());
        PopupWindow popupWindow2 = (PopupWindow) this.target;
        if (popupWindow2 != null ? popupWindow2.isShowing() : false) {
            Class<?> currentActivityClass = session.getCurrentActivityClass();
            session.subscribeSuspended = false;
            if (session.resumeSubscriptions(currentActivityClass)) {
                Reference reference = QuotaPooling.activityRef;
                if (reference != null && QuotaPooling.disconnectListener != null && reference.get() != null && QuotaPooling.disconnectListener != null) {
                    Logger2.debug("POOLING", "resumeSubscribePooling: " + String.valueOf(((Activity) QuotaPooling.activityRef.get()).getClass()));
                    QuotaPooling.subscribePoolingIfRequired((Activity) QuotaPooling.activityRef.get(), QuotaPooling.disconnectListener);
                }
                dismissPopup();
                z = true;
            }
            return z;
        }
        return false;
    }

    /**
     * Creates a MeasurementService for the Service in `target`, with both other arguments null,
     * then attaches and returns that service's diagnostics log.
     */
    public DiagnosticsLog getServiceComponent() {
        DiagnosticsLog diagnostics;
        MeasurementService service = MeasurementService.create((Service) this.target, null, null);
        diagnostics = service.diagnostics;
        MeasurementService.attachLog(diagnostics);
        return diagnostics;
    }

    /**
     * Generic form: the caller chooses kind and target, and must pair them so the methods later
     * called find the type they cast to.
     */
    public ActionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 10: stores the transport and registers a MeasurementListener built on this handler with
     * the owner, whose own target must be the f0_2 that addEventListener expects.
     */
    public ActionHandler(ActionHandler owner, SoapTransport soapTransport) {
        this.kind = 10;
        this.target = soapTransport;
        owner.addEventListener(new MeasurementListener(this, 1));
    }

    public ActionHandler(Context context) {
        this.kind = 4;
        StringBuilder sb = ImageConstants.buffer;
        // The large memory class is used when the app's flags contain
        // ApplicationInfo.FLAG_LARGE_HEAP (1 << 20). The megabytes-to-bytes product is computed as
        // a long so that large memory classes cannot overflow int before dividing; for example,
        // 192 MB gives 201326592 / 7 = 28760941 bytes.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // A seventh of the available heap, in bytes
        int min = (int) ((((context.getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass())) * 1048576L / 7L);
        this.target = new BitmapCache(min);
    }

    /**
     * Kind 16: the TextView is wrapped in a Y.g_2, which becomes the target.
     */
    public ActionHandler(TextView textView) {
        this.kind = 16;
        this.target = new Y.g_2(textView);
    }

    /**
     * Kind 17: `target` is the given holder, which is the shape accept() reads, with the holder's
     * own target being the TextView array.
     */
    public ActionHandler(BrokerQueueHelper brokerQueueHelper, ActionHandler holder) {
        this.kind = 17;
        this.target = holder;
    }
}
