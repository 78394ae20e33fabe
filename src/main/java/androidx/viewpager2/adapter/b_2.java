/*
 * A single Runnable type that performs one of about thirty unrelated deferred actions, picked by
 * the kind number fixed at construction. The target object is cast in run() to whatever that kind
 * expects. The actions include menu and view refreshes, RecyclerView item animation scheduling,
 * measurement backgrounding and upload-component startup, wake-lock timeout release, bottom-sheet
 * settling, trade-screen request timeouts and refreshes, showing a loading view, and installing or
 * firing the crash handler. Both fields are final, so an instance repeats the same action on the
 * same target each time it is run.
 */
package androidx.viewpager2.adapter;

import L.G_2;
import L.Z_2;

import N1.v_2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.biometric.ChartReLogonListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cc.mango.android.chartview.StkTimeView;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.trading.Trade_AcctBalance_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrderDetailActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrder_SubActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.trading.Trade_StockInputActivity;
import cc.quarovo.tdstock.view.LoadingView;

import app.chart.TimeDataLoader;

import com.google.android.gms.internal.measurement.a4;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.error.AppConfig;

import app.lornefen.I_2;

import app.push.A0_2;
import app.measurement.MeasurementLogger;
import app.push.K_2;
import app.push.M_2;
import app.push.O_2;
import app.push.P0_2;
import app.push.Q_2;
import app.push.S0_2;
import app.push.T_2;
import app.push.U0_2;
import app.push.V0_2;
import app.push.W0_2;
import app.push.W_2;
import app.measurement.MeasurementHub;
import app.push.b1;
import app.push.g_2;
import app.push.j_2;
import app.push.y_2;

import app.callback2.E_2;
import app.callback2.f;
import app.callback2.h_2;
import app.callback2.k_2;

import tasks.OnCanceledListener;
import tasks.TaskCompletionDispatcher;

import java.util.ArrayList;
import java.util.WeakHashMap;

import k.q0_2;

import logging.Logger2;

import trading.ui.BaseTradeActivity;

import app.util2.CrashHandler;
import support.CrashHandlerInstaller;
import support.CrashInfo;
import support.LoadingViewAttacher;

/**
 * Runnable whose work is chosen by the kind it was created with.
 */
public final class b_2 implements Runnable {
    /**
     * Kind selector read by run(); it decides which branch runs and therefore which type b must
     * be. Kinds 0 to 28 have their own case, and every other value, including the 29 set by the
     * installer constructor, takes the default branch.
     */
    public final int a;

    /**
     * Target of the action, cast in run() according to a; a target of the wrong type for the kind
     * makes that cast throw ClassCastException.
     */
    public final Object b;

    /**
     * Fixes the kind at 2, so run() calls D() on the target's a field; the boolean is not stored.
     */
    public b_2(M_2 target, boolean flag) {
        this.a = 2;

        this.b = target;
    }

    /**
     * Kind 10: calls the dispatcher's listener while holding the dispatcher's lock, so the cancel
     * callback cannot interleave with other code that synchronizes on that lock.
     */
    private final void a() {
        synchronized (((TaskCompletionDispatcher) b).lock) {
            ((OnCanceledListener) ((TaskCompletionDispatcher) b).listener).onCanceled();
            return;
        }
    }

    @Override
    public final void run() {
        switch (this.a) {
            // Kind 0 clears the target's i flag before calling l(), so l() runs with i already
            // false.
            case 0:
                ((d_2)b).i = false;
                ((d_2)b).l();
                return;
            // Kind 1 rebuilds the panel menu by clearing it and asking the window callback to
            // create and then prepare it again.
            case 1:
                I_2 actionBar = (I_2)b;
                Window.Callback callback = actionBar.b;
                Menu menu = actionBar.p();
                j.l_2 menuBuilder = null;
                // Only a menu of type j.l_2 gets the w()/v() bracket; any other menu is rebuilt
                // without it.
                if (menu instanceof j.l_2)
                    menuBuilder = (j.l_2) menu;
                if (menuBuilder != null)
                    menuBuilder.w();
                try {
                    menu.clear();
                    // If either callback returns false, the menu is cleared again, so a refused
                    // panel is left empty rather than half built. The finally block calls v() even
                    // when a callback throws, keeping it paired with w().
                    if (!callback.onCreatePanelMenu(0, menu) ||
                            !callback.onPreparePanel(0, null, menu))
                        menu.clear();
                    return;
                } finally {
                    if (menuBuilder != null)
                        menuBuilder.v();
                }
            // Kind 2 only forwards to D() on the object held in the M_2 target's a field.
            case 2:
                ((M_2)b).a.D();
                return;
            // Kind 3 records that the application went to the background: it updates shared state,
            // optionally closes out the tracker, and then logs the background time.
            case 3:
                S0_2 backgroundEvent = (S0_2)b;
                f1_2 owner = backgroundEvent.c;
                long backgroundTime = backgroundEvent.a;
                long elapsedTime = backgroundEvent.b;
                ((V0_2)owner.c).p();
                V0_2 session = (V0_2)owner.c;
                U0_2 tracker = session.f;
                MeasurementHub service = (MeasurementHub)session.a;
                MeasurementLogger logger = service.logger;
                MeasurementHub.ensureInitialized(logger);
                logger.verboseLog.log("Application going to the background");
                Q_2 prefs = service.prefs;
                MeasurementHub.ensureInitialized(prefs);
                // Sets the stored flag w to true and session.d to true before the tracker step and
                // the logging that follow.
                prefs.w.a(true);
                session.p();
                session.d = true;
                // The tracker step runs only when flags.z() is false; it calls c.a() and then
                // passes the elapsed time to a(false, false, ...).
                if (!service.flags.z()) {
                    tracker.c.a();
                    tracker.a(false, false, elapsedTime);
                }
                ((b4_2)a4.b.a.a()).getClass();
                // With the y_2.v0 flag on, only a debug line with the timestamp is written;
                // otherwise an "_ab" event with origin "auto" and an empty Bundle is logged at
                // that timestamp instead.
                if (service.flags.y(null, y_2.v0)) {
                    MeasurementLogger backgroundLogger = service.logger;
                    MeasurementHub.ensureInitialized(backgroundLogger);
                    backgroundLogger.debugLog.logValue(backgroundTime, "Application backgrounded at: timestamp_millis");
                } else {
                    A0_2 eventLogger = service.eventLogger;
                    MeasurementHub.ensureInitialized(eventLogger);
                    eventLogger.y(backgroundTime, new Bundle(), "auto", "_ab");
                }
                return;
            // Kind 4 starts up the uploader. Each component is created, has r() called on it, and
            // only then is stored on the uploader, so no field ever holds a component that has not
            // gone through r().
            case 4:
                b1 uploader = (b1)b;
                uploader.f().p();
                uploader.l = new T_2(uploader);
                j_2 store = new j_2(uploader);
                store.r();
                uploader.c = store;
                g_2 settings = uploader.K();
                W_2 source = uploader.a;
                v_2.i(source);
                settings.c = source;
                P0_2 uploadState = new P0_2(uploader);
                uploadState.r();
                uploader.j = uploadState;
                e2.b_2 helper = new e2.b_2(uploader);
                helper.r();
                uploader.f = helper;
                K_2 handlerComponent = new K_2(uploader, 1);
                handlerComponent.r();
                uploader.h = handlerComponent;
                W0_2 worker = new W0_2(uploader);
                worker.r();
                uploader.e = worker;
                uploader.d = new M_2(uploader);
                // Two counters that should agree once setup is done are compared; a mismatch is
                // only logged, and startup goes on.
                if (uploader.w != uploader.x) {
                    uploader.d().errorLog.logValues("Not all upload components initialized", uploader.w, uploader.x);
                }
                // n is set to true once all components are assigned, before the store is checked
                // with I() and X() is called on it.
                uploader.n = true;
                uploader.f().p();
                store = uploader.c;
                b1.I(store);
                store.X();
                // A stored value of 0 counts as never set, so the current time is written only on
                // the first startup and never overwrites an earlier value.
                if (uploader.j.g.a() == 0L) {
                    O_2 firstOpen = uploader.j.g;
                    uploader.a().getClass();
                    firstOpen.b(System.currentTimeMillis());
                }
                uploader.D();
                return;
            // Kind 5 calls a(true) on the drawable and then invalidates it so it redraws with the
            // new state.
            case 5:
                ((g.e_2)b).a(true);
                ((g.e_2)b).invalidateSelf();
                return;
            // Kind 6 starts the fade-out of the scroller's animator; only states 1 and 2 act, and
            // any other state returns without change.
            case 6:
                k_2 scroller = (k_2)b;
                ValueAnimator hideAnimator = scroller.z;
                int state = scroller.A;
                switch (state) {
                    // State 1 has no return after cancel(), so it falls through into state 2; a
                    // running animation is stopped before the fade-out is set up.
                    case 1:
                        hideAnimator.cancel();
                    case 2:
                        scroller.A = 3;
                        // Animates from the current animated value down to 0 over 500 ms and marks
                        // state 3. For example, a value of 1.0 fades to 0.
                        hideAnimator.setFloatValues(new float[]{
                                ((Float)hideAnimator.getAnimatedValue()).floatValue(), 0.0F});
                        hideAnimator.setDuration(500L);
                        hideAnimator.start();
                        return;
                }
                return;
            // Kind 7 runs the item animator's pending removals, moves, changes and additions in
            // stages. Removals start at once; moves and changes wait one removal duration if there
            // were removals; additions wait for everything before them.
            case 7:
                RecyclerView recyclerView = (RecyclerView)b;
                E_2 itemAnimator = (E_2) recyclerView.Q;
                if (itemAnimator != null) {
                    h_2 defaultAnimator = (h_2)itemAnimator;
                    long duration = defaultAnimator.d;
                    ArrayList removals = defaultAnimator.h;
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList moves = defaultAnimator.j;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = defaultAnimator.k;
                    boolean changesEmpty = changes.isEmpty();
                    ArrayList additions = defaultAnimator.i;
                    boolean additionsEmpty = additions.isEmpty();
                    // The empty checks are taken before any list is cleared, so the later delay
                    // choices still see which kinds of work were pending.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        int size = removals.size();
                        int index = 0;
                        // Each removed view fades to alpha 0 over d ms and is recorded in q, with
                        // a listener built from the animator, holder and view.
                        while (index < size) {
                            Object item = removals.get(index);
                            index++;
                            h0.W_2 holder = (h0.W_2) item;
                            View itemView = holder.a;
                            ViewPropertyAnimator animator = itemView.animate();
                            defaultAnimator.q.add(holder);
                            animator.setDuration(duration).alpha(0.0F).setListener(new h0.c_2(defaultAnimator, holder, animator, itemView)).start();
                        }
                        removals.clear();
                        // The pending moves are copied into a new list that is added to m, so the
                        // original list can be cleared and take new entries while this batch runs.
                        if (!movesEmpty) {
                            ArrayList moveList = new ArrayList();
                            moveList.addAll(moves);
                            defaultAnimator.m.add(moveList);
                            moves.clear();
                            h0.b_2 mover = new h0.b_2(defaultAnimator, moveList, 0);
                            // Moves start at once when there were no removals; otherwise they are
                            // posted on the first moved view after d ms, so they begin as the
                            // removals end.
                            if (!removalsEmpty) {
                                View moveView = ((h0.g_2)moveList.get(0)).a.a;
                                WeakHashMap viewAnimators = Z_2.a;
                                G_2.n(moveView, (Runnable)mover, duration);
                            } else {
                                mover.run();
                            }
                        }
                        // Changes follow the same pattern as moves, using list n and handler mode
                        // 1.
                        if (!changesEmpty) {
                            ArrayList changeList = new ArrayList();
                            changeList.addAll(changes);
                            defaultAnimator.n.add(changeList);
                            changes.clear();
                            h0.b_2 changer = new h0.b_2(defaultAnimator, changeList, 1);
                            if (!removalsEmpty) {
                                View changeView = ((f)changeList.get(0)).a.a;
                                WeakHashMap viewAnimators = Z_2.a;
                                G_2.n(changeView, (Runnable)changer, duration);
                            } else {
                                changer.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additionList = new ArrayList();
                            additionList.addAll(additions);
                            defaultAnimator.l.add(additionList);
                            additions.clear();
                            h0.b_2 adder = new h0.b_2(defaultAnimator, additionList, 2);
                            // Additions run at once only when nothing else was pending; otherwise
                            // they are posted on the first added view with a combined delay.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                adder.run();
                            } else {
                                long removeDelay = removalsEmpty ? 0L : duration;
                                long otherDelay = Math.max(movesEmpty ? 0L : defaultAnimator.e, !changesEmpty ? defaultAnimator.f : 0L);
                                // The delay is the removal time plus the longer of the move time e
                                // and the change time f, counting only kinds that were pending.
                                // For example, with d=120, e=250 and moves but no changes,
                                // additions wait 120+250=370 ms.
                                long totalDelay = removeDelay + otherDelay;
                                View additionView = ((h0.W_2)additionList.get(0)).a;
                                WeakHashMap viewAnimators = Z_2.a;
                                G_2.n(additionView, (Runnable)adder, totalDelay);
                            }
                        }
                    }
                }
                // r0 is cleared whether or not an item animator is set.
                recyclerView.r0 = false;
                return;
            // Kind 8 only forwards to the layout manager's y0().
            case 8:
                ((StaggeredGridLayoutManager)b).y0();
                return;
            // Kind 9 force-releases a wake lock that is still held at timeout; the check, the
            // release and the recheck all happen under the wake lock's own lock.
            case 9:
                h2.a_2 wakeLock = (h2.a_2)b;
                Object lock = wakeLock.a;
                synchronized (lock) {
                    boolean held = wakeLock.b();
                    if (held) {
                        Log.e("WakeLock", String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.d();
                        held = wakeLock.b();
                        // If the lock is still held after d(), c is set to 1 and e() is called.
                        if (held) {
                            wakeLock.c = 1;
                            wakeLock.e();
                        }
                    }
                    return;
                }
            case 10:
                a();
                return;
            // Kind 11 clears m and then recomputes the drawable state so the view picks up the
            // cleared value.
            case 11:
                q0_2 stateView = (q0_2)b;
                stateView.m = null;
                stateView.drawableStateChanged();
                return;
            // Kind 12 only calls u() on the toolbar.
            case 12:
                ((Toolbar)b).u();
                return;
            // Kind 13 asks the balance screen to request the account balance again; kind 15 does
            // the same for order data.
            case 13:
                Trade_AcctBalance_SubActivity balanceActivity = (Trade_AcctBalance_SubActivity)b;
                int defaultValue = Trade_AcctBalance_SubActivity.DEFAULT_STATE;
                balanceActivity.requestAccountBalance();
                return;
            // Kind 14 is the timeout for the order-detail request. It acts only while a request id
            // is pending, so if the id was already cleared it does nothing.
            case 14:
                Trade_AcctOrderDetailActivity detailActivity = (Trade_AcctOrderDetailActivity)b;
                String requestId = detailActivity.pendingRequestId;
                if (requestId != null) {
                    detailActivity.isItemRegistered(requestId);
                    if (AppConfig.debugMode) {
                        String tag = detailActivity.getClassName();
                        StringBuilder message = new StringBuilder();
                        message.append("The SoldaNor(");
                        message.append(detailActivity.pendingRequestId);
                        message.append(")requests timeout.");
                        Logger2.debug(tag, message.toString());
                    }
                    // Clearing the id after the debug log means a second run finds null and shows
                    // no further message.
                    detailActivity.pendingRequestId = null;
                    detailActivity.showInfo(detailActivity.getString(2131886280));
                }
                return;
            case 15:
                Trade_AcctOrder_SubActivity orderActivity = (Trade_AcctOrder_SubActivity)b;
                Toast toast = orderActivity.lastToast;
                orderActivity.requestOrderData();
                return;
            // Kind 16 sets marketType to "K" and then simulates a click on the found view, so the
            // click's handling runs with "K" already set; if the view is missing, no click
            // happens.
            case 16:
                Trade_LoginActivity loginActivity = (Trade_LoginActivity)b;
                View view = loginActivity.findViewById(2131297082);
                loginActivity.marketType = "K";
                if (view != null)
                    view.performClick();
                return;
            // Kinds 17 to 19 refresh a keypad screen by updating the radio labels first and then
            // the stock or price view from the same stock info.
            case 17:
                Trade_ModifyKeypadActivity modifyActivity = (Trade_ModifyKeypadActivity)b;
                modifyActivity.updateRadioLabels(modifyActivity.stockView);
                modifyActivity.updateStockView(modifyActivity.stockView, true);
                return;
            case 18:
                Trade_OrderKeypadActivity orderKeypadActivity = (Trade_OrderKeypadActivity)b;
                orderKeypadActivity.updateRadioLabels(orderKeypadActivity.stockViewInfo);
                orderKeypadActivity.updatePriceLabels(orderKeypadActivity.stockViewInfo, true);
                return;
            case 19:
                Trade_OrderKeypadProfessionalActivity professionalActivity = (Trade_OrderKeypadProfessionalActivity)b;
                professionalActivity.updateRadioLabels(professionalActivity.stockViewInfo);
                professionalActivity.updateStockView(professionalActivity.stockViewInfo, true);
                return;
            // Kind 20 is the stock-input counterpart of kind 14: it removes the pending request,
            // clears the id and shows the message, and does nothing when no id is pending.
            case 20:
                Trade_StockInputActivity stockInputActivity = (Trade_StockInputActivity)b;
                String stockRequestId = stockInputActivity.pendingRequestId;
                if (stockRequestId != null) {
                    stockInputActivity.removeRequest(stockRequestId);
                    if (AppConfig.debugMode) {
                        String tag = stockInputActivity.getClassName();
                        StringBuilder message = new StringBuilder();
                        message.append("The SoldaNor(");
                        message.append(stockInputActivity.pendingRequestId);
                        message.append(")requests timeout.");
                        Logger2.debug(tag, message.toString());
                    }
                    stockInputActivity.pendingRequestId = null;
                    stockInputActivity.showMessage(stockInputActivity.getString(2131886280));
                }
                return;
            // Kind 21 shows the activity's popup window anchored to the window's decor view, with
            // a vertical offset of 60.
            case 21:
                ((BaseTradeActivity)b).popupWindow.showAtLocation(((BaseTradeActivity)b).getWindow().getDecorView(), 81, 0, 60);
                return;
            // Kind 22 is the settle step of a bottom sheet; c is cleared first to record that this
            // step has run.
            case 22:
                E2.e_2 settleTracker = (E2.e_2)b;
                settleTracker.c = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior)settleTracker.e;
                S.e_2 dragHelper = (S.e_2) behavior.M_3;
                // While the drag helper's f() returns true, the step is handed back to a() with
                // the same target state, so it runs again later instead of finishing now.
                if (dragHelper != null && dragHelper.f()) {
                    settleTracker.a(settleTracker.b);
                    return;
                }
                // Otherwise the target state is applied only when the behavior's L_8 field equals
                // 2; any other value ends the step with no change.
                if (behavior.L_8 == 2) {
                    behavior.D(settleTracker.b);
                    return;
                }
                return;
            // Kind 23 sets the pager's scroll state to 0 and then calls q().
            case 23:
                ((ViewPager)b).setScrollState(0);
                ((ViewPager)b).q();
                return;
            case 24:
                StkTimeView.rebuildChart((StkTimeView)b);
                return;
            // Kind 25 redraws the time chart on every run.
            case 25:
                StkTimeView stkTimeView = ((TimeDataLoader)b).timeView;
                stkTimeView.postRedraw();
                // firstDrawn makes the delayed message get scheduled only after the first draw.
                // postRedraw() itself runs every time.
                if (!stkTimeView.firstDrawn) {
                    stkTimeView.firstDrawn = true;
                    // Thread.interrupted() also clears the current thread's interrupt flag, so
                    // this check resets an interrupt as it reads it.
                    if (stkTimeView.handler2 != null && !Thread.interrupted())
                        stkTimeView.handler2.sendEmptyMessageDelayed(0, 500L);
                    int drawCount = StkTimeView.INITIAL_STATE;
                    Logger2.info("StkTimeView", "it is the first time to draw  chart, and it is in the constructor of Stock UI.");
                }
                return;
            // Kind 26 shows the soft keyboard for the target view, using the input method service
            // from that view's context.
            case 26:
                ((InputMethodManager)((View)b).getContext().getSystemService("input_method")).showSoftInput((View)b, 1);
                return;
            // Kind 27 adds the loading view to its view manager only when both are non-null.
            case 27:
                LoadingViewAttacher attacher = (LoadingViewAttacher)b;
                LoadingView loadingView = attacher.loadingView;
                try {
                    ViewManager viewManager = attacher.viewManager;
                    if (viewManager != null && loadingView != null) {
                        viewManager.addView((View)loadingView, attacher.layoutParams);
                        Logger2.debug("SunFlowerLoading", "BaseAsyncTask addView: " + attacher.owner.getClass().getSimpleName() + ", " + loadingView);
                    }
                    return;
                } catch (Exception exception) {
                    Logger2.error("SunFlowerLoading", "BaseAsyncTask onPreExecute", exception);
                    return;
                }
            // Kind 28 shows a crash message toast and then asks the application to kill the
            // process for the activity.
            case 28:
                ITDLApplication application = ((CrashHandler)b).application;
                Activity activity;
                // The target is used as an Activity; when it is embedded in a parent, the parent
                // is used for the toast and the inflater.
                if (((Activity)(Object)application).getParent() == null)
                    activity = (Activity)(Object)application;
                else
                    activity = ((Activity)(Object)application).getParent();
                String text = application.getResources().getString(2131887280);
                // A single static Toast is created once and reused, with a new view set on each
                // run.
                if (CrashHandler.toast == null)
                    CrashHandler.toast = new Toast(activity);
                View toastView = activity.getLayoutInflater().inflate(2131493144, null);
                ((TextView)toastView.findViewById(2131296792)).setText(text);
                ((ImageView)toastView.findViewById(2131296793)).setImageResource(2131231021);
                CrashHandler.toast.setView(toastView);
                CrashHandler.toast.setDuration(1);
                CrashHandler.toast.show();
                ((ITDLApplication)application.getApplicationContext()).killProcess((Activity)(Object)application);
                return;
            // The default branch, reached by kind 29 among others, fills in crash-report version
            // data and installs the crash handler.
            default:
                ITDLApplication app = (ITDLApplication)b;
                try {
                    String version = CrashInfo.appVersion;
                    // Package data is read only when the stored version is null, empty or
                    // "unknown", so later runs skip the lookup.
                    if (version == null || version.length() == 0 || "unknown".equals(CrashInfo.appVersion)) {
                        PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                        CrashInfo.appPackage = packageInfo.packageName;
                        String model = Build.MODEL;
                        String release = Build.VERSION.RELEASE;
                        CrashInfo.appVersion = packageInfo.versionName;
                        Logger2.info("UncaughtExceptionHandler", "TRACE_VERSION: 2.0.0");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("APP_VERSION: ");
                        stringBuilder.append(CrashInfo.appVersion);
                        Logger2.info("UncaughtExceptionHandler", stringBuilder.toString());
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("APP_PACKAGE: ");
                        stringBuilder.append(CrashInfo.appPackage);
                        Logger2.info("UncaughtExceptionHandler", stringBuilder.toString());
                    }
                } catch (Exception exception) {
                    Logger2.error("UncaughtExceptionHandler", exception.toString());
                }
                Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
                // The handler is installed only if the current default is not already a
                // CrashHandler, so repeated runs do not wrap it twice; the replaced handler is
                // kept in previousHandler.
                if (!(currentHandler instanceof CrashHandler)) {
                    CrashHandler crashHandler = new CrashHandler();
                    crashHandler.previousHandler = currentHandler;
                    crashHandler.application = app;
                    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("register ");
                    stringBuilder.append(app.getClass().getSimpleName());
                    Logger2.info("UncaughtExceptionHandler", stringBuilder.toString());
                }
                return;
        }
    }

    /**
     * Fixes the kind at 4, the uploader startup; the listener argument is not stored.
     */
    public b_2(b1 target, ChartReLogonListener callback) {
        this.a = 4;

        this.b = target;
    }

    /**
     * General constructor: the caller chooses the kind, and the target must match the type that
     * kind's case casts to.
     */
    public b_2(Object target, int kind) {
        this.a = kind;

        this.b = target;
    }

    /**
     * Fixes the kind at 29, which takes the default branch; only the application is stored as the
     * target.
     */
    public b_2(CrashHandlerInstaller installer, ITDLApplication application) {
        this.a = 29;

        this.b = application;
    }
}
