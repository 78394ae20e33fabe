/*
 * Packs an integer code and two untyped operands into one Runnable, so unrelated jobs can be
 * posted to executors and handlers through a single class. run() switches on code, casts first and
 * second to the types that branch needs, and does the job: screen updates for portfolio, top-list,
 * index, news and keypad views, settings and preference writes, future and pending-result
 * completion, serial task chaining, push message handling, and calls into libraries. Codes 13 and
 * 14 go to helpers that complete a PendingResult or queue a value on a PendingList under its lock.
 * Callers must match each code to its operand types, because a wrong pairing fails with
 * ClassCastException only when run() executes.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Color;
import android.os.StrictMode;
import android.widget.EditText;

import app.bookmark2.BookmarkHelper;
import app.callback2.ForwardingCallback;
import app.concurrent.ResultCompleter;
import app.diary.DiaryAdapter;
import app.diary.DiaryItemClickAction;
import app.diary.StockDiaryEntry;
import app.task.AlertDialogBuilder;
import app.dispatch2.TaskDispatcher;
import app.dispatch3.DispatchTask;
import app.dispatch4.SettingsClickListener;
import app.dispatch4.SettingsPresenter;
import app.common.EventMessage;
import app.event.RequestQueue;
import app.event2.ConfigKey;
import executor.TaskExecutor;
import app.future.FutureValue;
import app.future.ThreadPolicyRunnable;
import app.imageload.ImageLoader;
import app.launch.LaunchAction;
import logging.AppLog;
import logging.Logger2;
import bytes.IncomingMessage;
import app.page.PageCallback;
import app.pending.PendingList;
import app.pending.PendingResult;
import app.provider.ProviderCallback;
import app.provider.ProviderValue;
import app.lornefen.AlertParams;
import app.lornefen.PushHeartBeatStore;
import app.lornefen.SerialExecutor;
import continuation.TaskSource;
import app.state.FutureState;
import app.stock.StockFragment;
import app.stock.StockNewsFragment;
import app.stock.StockPageListener;
import app.stock.StockUpdateListener;
import app.stock.StreamingStockFragment;
import app.sync.SyncTask;
import app.text2.ItemBean;
import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;
import app.view.ViewUtils;

import ad.banner.AdUtils;
import ad.banner.SettingsRunnable;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import org.web3j.utils.Async;

import push2.PushClient;

import stock.keypad.KeypadEvent;
import stock.keypad.KeypadView;
import stock.keypad.ResetCodeDialogListener;

import trading.ui.AndroidJsInterface;
import trading.ui.BaseTradeActivity;
import app.notification.DatabaseHelper;

public final class TaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    /**
     * Selects the branch in run(). Any value not listed, negative or above 27, falls to the
     * default branch, which needs a String first and a Context second.
     */
    public final int code;

    public TaskRunnable(int code, Object first, Object second) {
        this.code = code;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (code) {
            // Hands the loaded typeface to the settings callback; ActionRunnable mode 0 reports
            // the failure path on the same interface.
            case 0 -> ((SettingsCallback) first).onTypefaceReady((android.graphics.Typeface) second);
            case 1 -> {
                var service = (com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService) first;
                var params = (android.app.job.JobParameters) second;
                // Passing false tells the job scheduler this job does not need to be rescheduled.
                service.jobFinished(params, false);
            }
            case 2 -> io.crossbar.autobahn.wamp.Session.h(
                    (java.util.function.Function) first,
                    second
            );
            case 3 -> io.crossbar.autobahn.wamp.Session.j(
                    (java.util.function.Consumer) first,
                    second
            );
            case 4 -> {
                var activity = (cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity) first;
                var otcTypes = (java.util.List<ItemBean>) second;
                boolean stockRemains = false;
                activity.getClass();
                // Looks for any bookmark still of type "1"; a single match is enough, and only
                // when none is found does the branch log and post a TaskDispatcher to the
                // activity's handler.
                for (ItemBean item : otcTypes) {
                    if ("1".equals(item.type)) {
                        stockRemains = true;
                        break;
                    }
                }
                if (!stockRemains) {
                    Logger2.debug("POOLING", "bookmark delete all stock. to unsubscribe STOCK and POOLING");
                    activity.isItemRegistered("PortfolioActivity_STOCK");
                    activity.handler.post(new TaskDispatcher(activity, 5));
                }
            }
            case 5 -> {
                var presenter = (SettingsPresenter) first;
                var data = (java.lang.String) second;
                var view = presenter.activity;
                // A null or empty setting string ends the branch without touching either flag.
                if (android.text.TextUtils.isEmpty(data)) {
                    return;
                }
                // Reset first, so settingApplied is true only when the value below reads as
                // enabled.
                view.settingApplied = false;
                // Expects "key=value": "key=TRUE" splits into ["key","TRUE"] and enables, ignoring
                // case. Input without '=' leaves settingEnabled unchanged and shows no dialog.
                String[] split = data.split("=");
                if (split.length > 1) {
                    view.settingEnabled = split[1].equalsIgnoreCase("true");
                    if (view.settingEnabled) {
                        view.settingApplied = true;
                        AdUtils.onSettingEnabled(view);
                    } else {
                        // When disabled, a dialog that cannot be cancelled offers two buttons,
                        // handled by SettingsClickListener modes 0 and 1.
                        AlertDialogBuilder builder = new AlertDialogBuilder(view.getParent());
                        AlertParams params = (AlertParams) builder.params;
                        params.title = view.getString(2131886271);
                        String acceptText = view.getString(2131886248);
                        SettingsClickListener onAccept = new SettingsClickListener(view, 0);
                        params.positiveButtonText = acceptText;
                        params.positiveButtonListener = onAccept;
                        String declineText = view.getString(2131886302);
                        SettingsClickListener onDecline = new SettingsClickListener(view, 1);
                        params.negativeButtonText = declineText;
                        params.negativeButtonListener = onDecline;
                        params.cancelable = false;
                        builder.create().show();
                    }
                }
            }
            case 6 -> {
                var activity = (cc.quarovo.tdstock.activity.groups.more.MoreActivity) first;
                var img = (android.widget.ImageView) second;
                var service = ImageLoader.getInstance();
                var task = new DispatchTask(activity, service, img, 4);
                // The picture is set on the screen's thread (this case runs on a pool thread).
                ((TaskExecutor) TaskExecutor.getInstance().mainThread).execute(task);
            }
            case 7 -> {
                var activity = (cc.quarovo.tdstock.activity.groups.more.Top20Activity) first;
                var stockList = (java.util.List<cc.quarovo.tdstock.Http.bean.dto.TopList>) second;
                String type = activity.listType;

                // Each item is formatted in place and then appended. A failure on one item is
                // printed and skips only that item, and the adapter is refreshed once after the
                // loop.
                for (cc.quarovo.tdstock.Http.bean.dto.TopList item : stockList) {
                    try {
                        int nominalLength;
                        String priceLength = null;
                        try {
                            priceLength = item.getPriceLength();
                            // A missing or non-numeric price length falls back to 5 digits.
                            nominalLength = Integer.parseInt(priceLength);
                        } catch (Exception e) {
                            String msg = "PriceLength parseInt fail(value=" + priceLength + ") is Expcetion: " + e.toString();
                            Logger2.error("Top20Activity", msg);
                            nominalLength = 5;
                        }
                        String nominal = item.getNominal();
                        // If the decimal point sits at or beyond the digit budget, only the
                        // integer part is kept: with length 5, "12345.6" has its point at index 5
                        // and is truncated, while "12.345" is formatted to 5 digits. A nominal
                        // without a point gives -1 and is always formatted.
                        String nominal1 = nominal.indexOf(".") >= nominalLength
                                ? NumberFormatUtils.truncateToInteger(nominal)
                                : NumberFormatUtils.formatWithDigits(nominalLength, nominal, "");
                        item.setNominal(nominal1);
                        // Gainer and loser lists show signed net change and percentage; any other
                        // list type shows share volume and turnover in Chinese units instead.
                        if (type.contains("NetGainers") || type.contains("NetLosers")) {
                            String net = item.getNet();
                            String formattedNet = CommonUtils.formatSignedValue(net, "--");
                            item.setNet(formattedNet);
                            String netPercentage = item.getNetPercentage();
                            String formattedPercentage = CommonUtils.formatSignedPercent(netPercentage);
                            item.setNetPercentage(formattedPercentage);
                        } else if (type.contains("NetLosers")) {
                            String net = item.getNet();
                            String formattedNet = CommonUtils.formatSignedValue(net, "--");
                            item.setNet(formattedNet);
                            String netPercentage = item.getNetPercentage();
                            String netPercentage1 = CommonUtils.formatSignedPercent(netPercentage);
                            item.setNetPercentage(netPercentage1);
                        } else {
                            String shareTraded = item.getShareTraded();
                            String shareTraded1 = CommonUtils.formatChineseUnit(shareTraded);
                            item.setShareTraded(shareTraded1);
                            String turnover = item.getTurnover();
                            String turnover1 = CommonUtils.formatChineseUnit(turnover);
                            item.setTurnover(turnover1);
                        }
                        activity.items.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.adapter.notifyDataSetChanged();
            }
            case 8 -> {
                var listener = (StockUpdateListener) first;
                var event = (KeypadEvent) second;
                try {
                    // The detail page may not exist yet; the keypad event is then dropped.
                    StockFragment fragment = listener.activity.stockDetailPage;
                    if (fragment != null) {
                        fragment.onInputChanged(event);
                    }
                } catch (Exception e) {
                    // Failures are logged instead of thrown, with a fixed text when the exception
                    // has no message.
                    String message = e.getMessage();
                    if (message == null) {
                        message = "exception in update current stock info!";
                    }
                    Logger2.error("CurrentStockInfoActivity", message);
                }
            }
            case 9 -> {
                var listener = (StockUpdateListener) first;
                var bundle = (android.os.Bundle) second;
                var activity = listener.activity;
                // Locks the activity so index updates arriving on different threads do not
                // interleave their writes to its views.
                synchronized (activity) {
                    String index = bundle.getString("index");
                    String last = bundle.getString("IndexLast");
                    String net = bundle.getString("IndexNet");
                    String turnover = bundle.getString("Turnover");
                    String prencentage = bundle.getString("IndexNetPrecentage");
                    // A bundle lacking last, net or turnover changes nothing.
                    if (last != null && net != null && turnover != null) {
                        // Any minus sign in the net change marks the index as down, which is drawn
                        // red, otherwise green.
                        boolean down = net.indexOf("-") >= 0;
                        String value1 = NumberFormatUtils.roundHalfUpToInteger(last, "---");
                        String value2 = NumberFormatUtils.formatSignedFixedDigits(5, net, "--");
                        // HSCEI fills the high and low views; HSI fills the price, change and
                        // turnover views; any other index is ignored.
                        if (index.equals("HSCEI")) {
                            activity.highView.setText(value1);
                            activity.lowView.setText(value2);
                            int color = down ? Color.RED : Color.GREEN;
                            activity.lowView.setTextColor(color);
                        } else if (index.equals("HSI")) {
                            String percentage = CommonUtils.formatSignedPercent(prencentage);
                            String value3 = value2 + "  (" + percentage + ")";
                            activity.lastPriceView.setText(value1);
                            activity.changeView.setText(value3);
                            int color = down ? Color.RED : Color.GREEN;
                            activity.changeView.setTextColor(color);
                            // Turnover is scaled down by 1e8 (億) before formatting, as on the Index
                            // tab: "64967580000" becomes "649.6758", then cut to two decimals.
                            String turnoverText = String.valueOf((Double.parseDouble(turnover) / 1.0E8D));
                            turnoverText = NumberFormatUtils.truncateToScale(2, turnoverText, "---");
                            // The "---" placeholder is shown bare; a number gets the resource
                            // string appended as its unit.
                            String unit = "---".equals(turnoverText) ? turnoverText
                                    : (turnoverText += activity.getResources().getString(2131886097));
                            activity.changePercentView.setText(unit);
                        }
                    }
                }
            }
            case 10 -> {
                var listener = (StockUpdateListener) first;
                var info = (com.soldanor.ls_client.UpdateInfo) second;
                StockFragment fragment = listener.activity.stockDetailPage;
                if (fragment != null) {
                    // Passes the update's Timestamp field to the detail page when that page
                    // exists.
                    fragment.updateServerTime(info.getNewValue("Timestamp"));
                }
            }
            case 11 -> {
                var fragment = (StockNewsFragment) first;
                var url = (java.lang.String) second;
                fragment.webView.loadUrl(url);
                Logger2.info("StockNewsFragment", "webview loadUrl: " + url);
            }
            case 12 -> {
                var fragment = (StreamingStockFragment) first;
                var tag = (java.lang.String) second;
                var stick = fragment.extraBinding.timeView;
                // The code is set and the view marked dirty before the redraw request, so the next
                // draw uses the new code.
                stick.aShareStockCode = tag;
                stick.dirty = true;
                stick.requestRedraw();
            }
            case 13 -> provide2();
            case 14 -> enqueue();
            case 15 -> {
                var wrap = (ThreadPolicyRunnable) first;
                var task = (Runnable) second;
                // The wrapper's priority, and its StrictMode policy when one is set, are applied
                // to the current thread before the wrapped task runs, so both hold for that work.
                android.os.Process.setThreadPriority(wrap.priority);
                var policy = wrap.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
            }
            case 16 -> {
                var callable = (java.util.concurrent.Callable<?>) first;
                var completer = (ResultCompleter) second;
                try {
                    var value = (Object) callable.call();
                    var v = (FutureValue) completer.future;
                    // A null result is stored as FutureState.NULL_VALUE, so that null in the
                    // future's slot keeps meaning "not completed".
                    Object result = (value == null) ? FutureState.NULL_VALUE : value;
                    // The value is set only if the slot is still empty; if something else
                    // completed the future first, this result is discarded and no completion runs.
                    if (FutureState.helper.casValue(v, null, result)) {
                        FutureState.complete(v);
                    }
                } catch (Exception ex) {
                    // Exceptions from the callable complete the future exceptionally instead of
                    // escaping run().
                    completer.setException(ex);
                }
            }
            case 17 -> {
                var restart = (KeypadView) first;
                var Im = (android.view.View) second;
                // The key's id drives the edit: -1 deletes the last character, 10 submits, and any
                // other id is appended, so text "12" and id 3 give "123".
                int id = Im.getId();
                var yet = restart.callback;
                var context = restart.context;
                String text = restart.searchEditText.getText().toString();
                if (id != -1) {
                    if (id != 10) {
                        String value = text + id;
                        restart.searchEditText.setText(value);
                        restart.searchEditText.requestFocus();
                        EditText edit = restart.searchEditText;
                        int len = restart.searchEditText.getText().toString().length();
                        // Puts the cursor back at the end after the text is replaced.
                        edit.setSelection(len);
                    } else {
                        if (text.length() > 0) {
                            // Parsing and reprinting drops leading zeros: "00005" is shown as "5". A code
                            // too long for a number stays as typed, and onSubmitClicked refuses it.
                            String value = text;
                            try {
                                value = String.valueOf(Integer.parseInt(text, 10));
                            } catch (NumberFormatException e) {
                            }

                            restart.searchEditText.setText(value);
                            restart.searchEditText.clearFocus();
                        }
                        // The hide animation starts on submit whether or not anything was typed.
                        restart.containerLayout.startAnimation(restart.hideAnimation);
                        // Offline, a message dialog is shown and hideKeypad is not called; online,
                        // the page's loading state is cleared, the page is told a code was
                        // entered, and then the keypad hides.
                        if (!CommonUtils.isNetworkConnected(context)) {
                            CommonUtils.showMessageDialog(restart.activity, context.getString(2131886874), new ResetCodeDialogListener(restart, 0), false, null);
                        } else {
                            if (yet != null) {
                                Object listener = ((StockFragment) yet.owner).callback;
                                if (listener != null) {
                                    ((StockPageListener) listener).setLoading(false);
                                }
                            }
                            if (yet != null) {
                                android.text.Editable text2 = restart.searchEditText.getText();
                                String text3 = text2.toString();
                                Object listener = ((StockFragment) yet.owner).callback;
                                if (listener != null) {
                                    ((StockPageListener) listener).onCodeEntered();
                                }
                            }
                            restart.hideKeypad();
                        }
                    }
                } else {
                    if (text.length() > 0) {
                        // Backspace drops the last character; on empty text only focus and cursor
                        // are reset.
                        var text1 = text.subSequence(0, text.length() - 1);
                        restart.searchEditText.setText(text1);
                    }
                    restart.searchEditText.requestFocus();
                    EditText edit = restart.searchEditText;
                    int len = restart.searchEditText.getText().toString().length();
                    edit.setSelection(len);
                }
                // Runs after every key, submit included.
                restart.refocusEditText(restart.searchEditText);
            }
            case 18 -> {
                var action = (DiaryItemClickAction) first;
                var activity = (cc.quarovo.tdstock.activity.groups.monitor.StockDiaryActivity) second;
                int pos = action.position;
                var adapter = (DiaryAdapter) action.adapter;
                DatabaseHelper dbHelper = null;
                try {
                    // The helper is built on the application context and closed in the finally
                    // block, even when the delete throws.
                    var helper = adapter.inflater.getContext().getApplicationContext();
                    dbHelper = new DatabaseHelper(helper);
                    // The database row is deleted by the entry's record number before the list
                    // item at the same position is removed, so a failed delete leaves the list as
                    // it was and skips the refresh below.
                    int id = ((int) ((StockDiaryEntry) activity.diaryItems.get(pos)).recordNo);

                    dbHelper.deleteEntry(id);
                    activity.diaryItems.remove(pos);
                } finally {
                    if (dbHelper != null) {
                        dbHelper.close();
                    }
                }
                // The list is told on the screen's thread (this case runs on a pool thread).
                Runnable task = new TaskDispatcher(adapter, 16);
                ((TaskExecutor) TaskExecutor.getInstance().mainThread).execute(task);
            }
            case 19 -> {
                var helper = (BookmarkHelper) first;
                var bean = (ItemBean) second;
                helper.saveItem(bean);
            }
            case 20 -> {
                var task = (SyncTask) first;
                var latch = (java.util.concurrent.CountDownLatch) second;
                try {
                    var config = task.config;
                    ConfigKey highest = ConfigKey.HIGHEST;
                    // The stored message is sent again at ConfigKey.HIGHEST priority.
                    EventMessage event = ((EventMessage) config.message).withPriority(highest);
                    RequestQueue queue = RequestQueue.getInstance();
                    queue.dispatcher.upload(event, 1);
                } catch (android.database.SQLException e) {
                    // ignored; the latch is released either way
                }
                // The latch is counted down after the try, so a waiting thread is released whether
                // or not the upload raised an SQLException.
                latch.countDown();
            }
            case 21 -> {
                var executor = (SerialExecutor) first;
                var task = (java.lang.Runnable) second;
                executor.getClass();
                try {
                    // scheduleNext sits in finally, so the next queued task starts even when this
                    // one throws, and the serial queue keeps moving.
                    task.run();
                } finally {
                    executor.scheduleNext();
                }
            }
            case 22 -> {
                var store = (PushHeartBeatStore) first;
                var message = (java.lang.String) second;
                try {
                    // An encoding failure while handling the message is logged with its stack
                    // trace instead of escaping run().
                    PushClient.handleMessage((PushClient) store.target, message);
                } catch (UnsupportedEncodingException e) {
                    AppLog.error(PushClient.TAG, "onMessage " + e.getMessage(), e);
                }
            }
            case 23 -> {
                var store = (PushHeartBeatStore) first;
                var message = (IncomingMessage) second;
                try {
                    // The incoming message is turned into a string with toString() and handled the
                    // same way as the string form in case 22.
                    PushClient.handleMessage((PushClient) store.target, message.toString());
                } catch (UnsupportedEncodingException e) {
                    AppLog.error(PushClient.TAG, "onMessage " + e.getMessage(), e);
                }
            }
            case 24 -> {
                var callback = (ForwardingCallback) first;
                var user = (cc.quarovo.tdstock.model.UserLoginInfo) second;
                var depth = (AndroidJsInterface) callback.target;
                // the password is passed as an escaped JavaScript string literal
                depth.activity.webView.loadUrl("javascript:getUserBio(" + JSONObject.quote(user.getPassword()).replace("%", "%25") + ")");
            }
            case 25 -> {
                var activity = (BaseTradeActivity) first;
                var code = (java.lang.String) second;
                // The round trip through Integer drops leading zeros, so "00700" is matched and
                // stored as "700"; a non-numeric code throws NumberFormatException.
                int value = Integer.valueOf(code);
                String branch = String.valueOf(value);
                var editor = activity.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE).edit();
                boolean ashare = CommonUtils.matchesRegex(((cc.quarovo.tdstock.ITDLApplication) activity.session).getServerPort(), branch);
                // Codes that match the login's SSE A-share pattern are treated as SSEA and stored under their own
                // key; all others are HK.
                editor.putString("preference_trading_back_type", ashare ? "SSEA" : "HK");
                if (ashare)
                    editor.putString("preference_sseashare_stock_code", branch);
                else
                    editor.putString("preference_stock_code", branch);
                editor.apply();
                // The preference edit is queued with apply() before the follow-up runnable is
                // posted to the UI thread.
                activity.runOnUiThread(new SettingsRunnable(activity, 1));
            }
            // Both operands are passed unchanged to the library method.
            case 26 -> org.web3j.protocol.core.filters.Filter.a(
                    (org.web3j.protocol.core.filters.Filter<?>) first,
                    (org.web3j.protocol.core.methods.response.EthFilter) second);
            case 27 -> Async.c((TaskSource) first, (java.util.concurrent.Callable) second);
            default -> {
                java.lang.String data = (java.lang.String) first;
                android.content.Context context = (android.content.Context) second;
                // first must be a String and second a Context; a LaunchAction built from both is
                // posted through ViewUtils.
                ViewUtils.post(context, new LaunchAction(context, data, 22));
            }
        }
    }

    /**
     * Hands a value to a PendingResult once: the state must still be EMPTY, otherwise
     * IllegalStateException. Under the target's lock the callback is taken and cleared and the
     * state set to the value; the callback is then called after the lock is released, so the
     * target is not locked while it runs.
     */
    private void provide2() {
        var target = (PendingResult) first;
        var result = (ProviderValue) second;
        if (target.state != PendingResult.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        ProviderCallback callback;
        synchronized (target) {
            callback = target.callback;
            target.callback = null;
            target.state = (ProviderValue) result;
        }
        callback.onProvided(result);
    }

    /**
     * Adds a value to a PendingList under its lock. While results is null the provider is parked
     * in waiters for later, otherwise its value is fetched at once and added to results.
     */
    private void enqueue() {
        var results = (PendingList) first;
        var result = (ProviderValue) second;
        synchronized (results) {
            if (results.results == null) {
                results.waiters.add(result);
            } else {
                // Results are already available: add the provided value directly.
                results.results.add(result.get());
            }
        }
    }
}
