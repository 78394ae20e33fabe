/*
 * Runs one deferred job chosen by the integer kind, and casts the four Object fields to different
 * types for each kind. Kind 0 hands an event to a registered transport backend and reports the
 * outcome to a callback. Kind 1 turns a request response into navigation, a dialog or a handler
 * call. Kinds 2 to 4 forward their arguments to static Session methods, kind 5 refreshes a stock
 * page, and every other kind refreshes index, futures and world-index rows. The creator must put
 * each argument in the slot its kind expects, or run fails with ClassCastException.
 */
package app.dispatch;

import android.graphics.Color;
import app.persistence.EventStore;

import app.sync.BlockingExecutor;

import logging.Logger2;

import app.async.DismissOnCancelListener;
import app.async.ProgressView;
import app.base.BaseActivity;
import app.base.ProtocolUtils;
import app.dialog.DialogClickListener;
import app.dialog.ResponseHandler;
import app.dialog.SessionManager;
import app.event2.ResultCallback;
import app.ui.BaseStockActivity;
import app.ui.BaseStockActivity2;
import app.ui.LoginBaseActivity;
import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;

import app.core.AppExecutors;

import app.transport.TransportSession;

import app.backend.Transport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.ByPassLoginNavActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.utils.Futures;
import cc.quarovo.tdstock.utils.Index;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.utils.WorldIndex;

import io.crossbar.autobahn.wamp.Session;
import io.crossbar.autobahn.wamp.interfaces.TriConsumer;
import io.crossbar.autobahn.wamp.interfaces.TriFunction;
import io.crossbar.autobahn.wamp.messages.Event;
import io.crossbar.autobahn.wamp.messages.Invocation;
import io.crossbar.autobahn.wamp.types.EventDetails;
import io.crossbar.autobahn.wamp.types.InvocationDetails;
import io.crossbar.autobahn.wamp.types.Registration;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import app.common.EventMessage;
import eventstore.EventRecord;

public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch in run. Values 0 to 5 have their own cases, and any other value,
     * negatives included, falls to default.
     */
    public final int kind;
    /**
     * Cast by kind to EventBridge, SessionManager, TriConsumer, TriFunction, Session or
     * BMPCurrentStockInfoActivity.
     */
    public final Object target;

    public final Object payload;
    public final Object callback;
    public final Object extra;

    /**
     * Takes kind last although it is the first field. It stores the references unchecked, so a
     * wrong or null argument only shows up when run executes.
     */
    public DispatchTask(
            Object target,
            Object payload,
            Object callback,
            Object extra,
            int kind
    ) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {

            case 0: {
                EventBridge bridge = (EventBridge) target;
                EventMessage msg = (EventMessage) payload;
                String endpoint = msg.backendName;
                ResultCallback res = (ResultCallback) callback;
                EventRecord opt = (EventRecord) extra;

                Logger logger = EventBridge.LOGGER;
                try {
                    // Looks up the backend by the message's backendName. An unknown name is logged
                    // and reported to the callback as an IllegalArgumentException rather than
                    // thrown.
                    Transport localTr = bridge.backends.get(endpoint);
                    if (localTr == null) {
                        String str = "Transport backend '" + endpoint + "' is not registered";
                        logger.warning(str);
                        res.onComplete(new IllegalArgumentException(str));
                    } else {
                        // The backend must also be a TransportSession. If the cast fails, the
                        // ClassCastException lands in the catch below and is passed to the
                        // callback.
                        EventRecord opt2 = ((TransportSession) localTr).prepare(opt);
                        BlockingExecutor executor = bridge.executor;
                        CursorReader reader = new CursorReader(bridge, msg, opt2, 0);
                        ((EventStore) executor).runGuarded(reader);
                        // Success is reported only after prepare and runGuarded return normally. An
                        // exception from either goes to the catch and reaches the callback
                        // instead.
                        res.onComplete(null);
                    }
                } catch (Exception e2) {
                    // Catches any Exception from prepare, the casts or runGuarded, logs only its
                    // message, and hands the exception itself to the callback.
                    logger.warning("Error scheduling event " + e2.getMessage());
                    res.onComplete(e2);
                }
                return;
            }

            case 1: {
                SessionManager sm = (SessionManager) target;
                AppExecutors so = (AppExecutors) payload;
                // callback is not used here. It is passed through untouched as the second argument
                // of onResponse.
                Object obj = callback;
                ResponseHandler rh = (ResponseHandler) extra;
                Context ctx = sm.context;
                // A null context skips all UI work and goes straight to the handler call at the
                // end.
                if (ctx != null) {
                    String className = ctx.getClass().getSimpleName();
                    // Pending progress views are keyed by the context's simple class name, so two
                    // screens of the same class share one entry. Removing it means a later lookup
                    // for that name finds nothing.
                    HashMap requests = SessionManager.pendingRequests;
                    ProgressView lsView = (ProgressView) requests.get(className);
                    if (lsView != null) {
                        lsView.hideProgress();
                        requests.remove(className);
                    }

                    // Code "9" sends the message to ByPassLoginNavActivity under
                    // INTENT_PARAM_DATA. A context that is not an Activity just returns, with no
                    // navigation and no handler call.
                    if ("9".equals(so.code)) {
                        String sessionMessage = (String) so.message;
                        if (ctx instanceof Activity) {
                            // The application's current activity is the fallback. Each check
                            // accepts either it or ctx, and the ternary prefers ctx when both
                            // match.
                            Activity act1 = ITDLApplication.instance.currentActivity;
                            Intent intent = new Intent();
                            intent.putExtra("INTENT_PARAM_DATA", sessionMessage);
                            // Checks in order BaseStockActivity2, then BaseStockActivity, then
                            // LoginBaseActivity, and falls back to startActivity on ctx. For
                            // example, if ctx is a plain Activity and the current activity is a
                            // BaseStockActivity, the current activity's switchToActivityWithIntent
                            // is used.
                            if (!(ctx instanceof BaseStockActivity2) && !(act1 instanceof BaseStockActivity2)) {
                                if (!(ctx instanceof BaseStockActivity) && !(act1 instanceof BaseStockActivity)) {
                                    if ((ctx instanceof LoginBaseActivity) || (act1 instanceof LoginBaseActivity)) {
                                        ((LoginBaseActivity) (ctx instanceof LoginBaseActivity ? ctx : act1)).SwitchFreeActivity(ByPassLoginNavActivity.class, intent);
                                        return;
                                    }

                                    intent.setClass(ctx, ByPassLoginNavActivity.class);
                                    ctx.startActivity(intent);
                                    // Only this startActivity fallback logs which activity
                                    // launched the navigation.
                                    Logger2.log(sm.getClassName(), "CurrentActivity: " + ctx.getClass().getSimpleName());
                                    return;
                                }

                                ((BaseStockActivity) (ctx instanceof BaseStockActivity ? ctx : act1)).switchToActivityWithIntent(ByPassLoginNavActivity.class, intent);
                                return;
                            }

                            ((BaseStockActivity2) (ctx instanceof BaseStockActivity2 ? ctx : act1)).switchToActivityWithIntent(ByPassLoginNavActivity.class, intent);
                            return;
                        }

                        return;
                    }

                    // A BaseActivity whose isUIActive is false drops the response: no dialog and
                    // no handler call.
                    if (ctx instanceof BaseActivity && !((BaseActivity) ctx).isUIActive) {
                        return;
                    }

                    // Any code other than "0", null included, shows a dialog and returns without
                    // calling the handler. Only code "0" or a null context reaches onResponse.
                    if (!"0".equals(so.code)) {
                        String errMessage = (String) so.message;
                        // For "-1", the server message is replaced by the status text looked up
                        // for "-9".
                        if ("-1".equals(so.code)) {
                            errMessage = SessionManager.getStatusMessage("-9");
                        }

                        Context ctx2;
                        if ("1".equals(so.code)) {
                            ctx2 = ctx;
                            // An embedded child activity shows the dialog on its parent. Without a
                            // parent, the activity itself is used.
                            if (ctx instanceof Activity) {
                                ctx2 = ((Activity) ctx).getParent();
                                if (ctx2 == null) {
                                    ctx2 = ctx;
                                }
                            }

                            // Code "1" gets a single-button dialog with cancel listener variant 1.
                            DismissOnCancelListener cancelListener = new DismissOnCancelListener(1);
                            CommonUtils.showSimpleDialog(ctx2, errMessage, ctx2.getString(2131886919), null, true, cancelListener);
                        } else {
                            ctx2 = ctx;
                            if (ctx instanceof Activity) {
                                ctx2 = ((Activity) ctx).getParent();
                                if (ctx2 == null) {
                                    ctx2 = ctx;
                                }
                            }

                            // Every other non-zero code gets a two-button dialog. The positive
                            // button goes to a DialogClickListener bound to sm, the negative
                            // button has no listener, and cancel uses variant 2.
                            String positiveText = ctx2.getString(2131887018);
                            DialogClickListener clickListener = new DialogClickListener(sm, 0);
                            String negativeText = ctx2.getString(2131886919);
                            DismissOnCancelListener cancelListener = new DismissOnCancelListener(2);
                            CommonUtils.showCustomDialog(ctx2, "", errMessage, positiveText, clickListener, negativeText, null, cancelListener, true);
                        }

                        return;
                    }
                }

                // A null handler means the response is silently discarded.
                if (rh != null) {
                    rh.onResponse(so, obj);
                }
                return;
            }

            case 2:
                // Kinds 2 and 3 differ only in whether target is a TriConsumer or a TriFunction.
                // Both pass payload, Event and EventDetails unchanged.
                Session.o((TriConsumer) target, payload, (Event) callback, (EventDetails) extra);
                return;
            case 3:
                Session.i((TriFunction) target, payload, (Event) callback, (EventDetails) extra);
                return;

            case 4:
                // Passes a Registration and an Invocation with its details to the static Session
                // method.
                Session.s((Session) target, (Registration) payload, (Invocation) callback, (InvocationDetails) extra);
                return;

            case 5: {
                BMPCurrentStockInfoActivity act = (BMPCurrentStockInfoActivity) target;

                Stock stk = (Stock) payload;
                String pageText_b = (String) callback;
                String responseTime = (String) extra;

                try {
                    // A null stock keeps the activity's previous currentStock.
                    if (stk != null) {
                        act.currentStock = stk;
                    }
                    if (act.stockFragment != null) {
                        // The header fragment is refreshed only for the page texts
                        // StockHeader_ONLYSTOCK and StockHeaderALL.
                        if ("StockHeader_ONLYSTOCK".equals(pageText_b) || "StockHeaderALL".equals(pageText_b)) {
                            act.stockFragment.updateStockInfo(stk);
                        }
                    }
                    if (responseTime != null && responseTime.length() > 1) {
                        // characters 8 to 13 of the timestamp shown as HH:mm:ss
                        String mdate = responseTime.substring(8, 10) + ":" + responseTime.substring(10, 12) + ":" + responseTime.substring(12, 14);
                        if (act.stockFragment != null) {
                            act.stockFragment.updateServerTime(mdate);
                        }
                    }

                } catch (Exception e3) {
                    // Any exception in this update is swallowed. It is logged with Log.d only when
                    // compareLevels of Logger2.level against 2 returns at most 0.
                    String logText = ProtocolUtils.appendExceptionText(e3, new StringBuilder("exception="));
                    if (ProtocolUtils.compareLevels(Logger2.level, 2) <= 0) {
                        Log.d("BMPCurrentStockInfoActivity", logText, e3);
                    }

                }
                return;
            }

            default: {
                BMPCurrentStockInfoActivity act = (BMPCurrentStockInfoActivity) target;

                Map<String, Index> idxMap = (Map<String, Index>) payload;
                Map<String, Futures> fMap = (Map<String, Futures>) callback;
                Map<String, WorldIndex> wMap = (Map<String, WorldIndex>) extra;

                if (idxMap != null) {
                    // Walks indexCodes in order and skips codes missing from the map. A matching
                    // index is later routed by its name, not by its map key.
                    for (int i = 0; i < act.indexCodes.length; i++) {
                        Index idx = idxMap.get(act.indexCodes[i]);
                        if (idx == null) continue;

                        // Reads and widget updates for each index run under the activity's
                        // monitor. A continue inside releases the monitor before the next code.
                        synchronized (act) {
                            String name = idx.getName();
                            String last = idx.getLast();
                            String chg = idx.getNet();
                            String vol = idx.getVol();

                            // An index missing its name, last value or net change is skipped
                            // entirely, so its row keeps its old text.
                            if (name == null || last == null || chg == null) continue;

                            // Any minus sign in the net change paints the change red. Everything
                            // else, zero included, is green.
                            boolean chValue = (chg.indexOf("-") >= 0);

                            // Reading indexCodes[1] here needs at least two codes whenever an
                            // index gets this far. The second index shows no percent or volume.
                            if (name.equals(act.indexCodes[1])) {
                                act.secondIndexLast.setText(NumberFormatUtils.roundHalfUpToInteger(last, "---"));
                                act.secondIndexChange.setText(NumberFormatUtils.formatSignedFixedDigits(5, chg, "--"));

                                if (chValue) act.secondIndexChange.setTextColor(Color.RED);
                                else act.secondIndexChange.setTextColor(Color.GREEN);
                                continue;
                            }

                            if (name.equals(act.indexCodes[0])) {
                                act.firstIndexLast.setText(NumberFormatUtils.roundHalfUpToInteger(last, "---"));

                                String pct = CommonUtils.calcPercentRatio(idx.getNet(), idx.getPrev());
                                String delta = NumberFormatUtils.formatSignedFixedDigits(5, chg, "--");
                                // The text is the signed change, two spaces, then the percent of
                                // net over previous in parentheses.
                                String show2 = delta + "  (" + pct + ")";
                                act.firstIndexChange.setText(show2);

                                if (chValue) act.firstIndexChange.setTextColor(Color.RED);
                                else act.firstIndexChange.setTextColor(Color.GREEN);

                                String vol2 = "---";
                                try {
                                    // Raw volume is divided by 100000000 before truncateToScale,
                                    // so 250000000 becomes 2.5. A null or unparsable volume leaves
                                    // "---".
                                    if (vol != null) vol2 = NumberFormatUtils.truncateToScale(2, String.valueOf(Double.parseDouble(vol) / 100000000.0), "---");
                                } catch (NumberFormatException e4) {
                                    vol2 = "---";
                                }
                                // The unit suffix is appended only when a number was produced. The
                                // "---" placeholder stays bare.
                                if (!"---".equals(vol2)) vol2 = vol2 + act.getResources().getString(2131886097);
                                act.firstIndexVolume.setText(vol2);
                            }
                        }
                    }
                }

                if (fMap != null) {
                    // Futures and world indexes are handed to the activity's own update methods
                    // outside the synchronized block, in the order of their code arrays, skipping
                    // codes missing from each map.
                    for (int i2 = 0; i2 < act.futuresCodes.length; i2++) {
                        Futures fut = fMap.get(act.futuresCodes[i2]);
                        if (fut == null) continue;
                        act.updateFutures(fut);
                    }
                }

                if (wMap != null) {
                    for (int i3 = 0; i3 < act.worldIndexCodes.length; i3++) {
                        WorldIndex wi = wMap.get(act.worldIndexCodes[i3]);
                        if (wi == null) continue;
                        act.updateWorldIndex(wi);
                    }
                }
            }
        }
    }
}
