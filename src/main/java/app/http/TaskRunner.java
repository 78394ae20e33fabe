/*
 * Runs one of several queued jobs picked by type, casting its four object slots and tag per type.
 * Type 0 delivers a status result the way HttpRequestTask does for responses. Types 1 and 2 copy
 * pushed quote fields into a keypad event or a bundle, then post a follow-up runnable. Types 3 and
 * 4 form a two-step biometric flow: type 3 builds a cipher and queues a type 4 runner, which
 * starts the prompt. The two typed constructors at the end fill the slots for types 3 and 4.
 */
package app.http;

import app.auth.AuthCallback;
import app.auth.BiometricHelper;
import app.auth.DecryptionAuthCallback;
import app.base.BaseActivity;

import stock.keypad.KeypadEvent;
import app.stock.StockUpdateListener;
import app.tasks.TaskRunnable;
import trading.ui.BiometricNotificationHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

import com.soldanor.ls_client.UpdateInfo;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import logging.ErrorLogger;
import app.util2.CommonUtils;

public final class TaskRunner implements Runnable {
    /**
     * Chooses the branch in run. The meaning of first through fourth and tag changes with it, as
     * each case's casts show.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final String tag;
    public final Object third;
    public final Object fourth;

    public TaskRunner(Object first, Object second, String tag, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.tag = tag;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                final Context context = (Context) first;
                final StatusData result = (StatusData) second;
                StatusCallback handler = (StatusCallback) third;
                final String[] args = (String[]) fourth;

                try {

                    // Sees the code before the "-1" to "-9" rewrite just below. The description is
                    // then replaced by the message looked up for "-9".
                    HttpRequestHelper.openBypassLogin(context, (String) result.code, (String) result.description);

                    if ("-1".equals(result.code)) {
                        result.code = "-9";
                        result.description = XmlServiceBase.getMessageByCode("-9");
                    }


                    if (context instanceof BaseActivity
                            && ((BaseActivity) context).isUIActive
                            && "-9".equals(result.code)) {
                        Activity activity = ((Activity) context).getParent();
                        if (activity == null) {
                            activity = ((Activity) context);
                        }
                        // For an active BaseActivity with code "-9", the retry button re-runs the
                        // request through OilQuoteCallback with the same tag and args. The other
                        // button and cancelling both deliver the result to handler marked
                        // cancelled.
                        CommonUtils.showCustomDialog(activity, "", (String) result.description,
                                context.getString(2131887018), new OilQuoteCallback(context, tag, handler, args),
                                context.getString(2131886919), new ClickListenerAction(0, handler, result),
                                new CancelListenerAction(handler, result, 0), true);
                    } else {
                        // There is no null check, so handler must be set for type 0; any failure
                        // is only logged.
                        handler.onStatus(result);
                    }

                } catch (Exception e2) {
                    ErrorLogger.logError(e2, new StringBuilder("SendHttpRequest=>WebViewVaidToken=>Exception: "), "HttpAppInfo");
                }
                return;
            }

            case 1: {
                final StockUpdateListener stockUpdateListener = (StockUpdateListener) first;
                final KeypadEvent keypadEvent = (KeypadEvent) second;
                final UpdateInfo updateInfo = (UpdateInfo) third;
                final TaskRunnable taskRunnable = (TaskRunnable) fourth;
                // The tag becomes the event's code, and each quote field takes UpdateInfo's new
                // value for the key of the same name. All fields are set before taskRunnable is
                // posted to the activity's handler, which runs it later on that handler's thread.
                keypadEvent.code = tag;
                keypadEvent.nominal = updateInfo.getNewValue("Nominal");
                keypadEvent.net = updateInfo.getNewValue("Net");
                keypadEvent.netPercentage = updateInfo.getNewValue("NetPercentage");
                keypadEvent.turnover = updateInfo.getNewValue("Turnover");
                keypadEvent.shareTraded = updateInfo.getNewValue("ShareTraded");
                keypadEvent.prevClosePrice = updateInfo.getNewValue("PrevClosePrice");
                keypadEvent.openPrice = updateInfo.getNewValue("OpenPrice");
                keypadEvent.bidPrice = updateInfo.getNewValue("BidPrice");
                keypadEvent.askPrice = updateInfo.getNewValue("AskPrice");
                keypadEvent.highPrice = updateInfo.getNewValue("HighPrice");
                keypadEvent.lowPrice = updateInfo.getNewValue("LowPrice");
                keypadEvent.priceLength = updateInfo.getNewValue("PriceLength");

                String currentCode = CurrentStockInfoActivity.subscribedStockItem;
                stockUpdateListener.activity.handler.post(taskRunnable);
                break;
            }

            case 2: {
                final StockUpdateListener stockUpdateListener = (StockUpdateListener) first;
                final Bundle bundle = (Bundle) second;
                final UpdateInfo updateInfo = (UpdateInfo) third;
                final TaskRunnable taskRunnable = (TaskRunnable) fourth;

                // Same pattern for an index quote: the tag goes under the "index" key, and four
                // values are copied under the same keys they are read with, all before the post.
                bundle.putString("index", tag);
                bundle.putString("IndexLast", updateInfo.getNewValue("IndexLast"));
                bundle.putString("IndexNet", updateInfo.getNewValue("IndexNet"));
                bundle.putString("Turnover", updateInfo.getNewValue("Turnover"));
                bundle.putString("IndexNetPrecentage", updateInfo.getNewValue("IndexNetPrecentage"));

                String currentCode = CurrentStockInfoActivity.subscribedStockItem;
                stockUpdateListener.activity.handler.post(taskRunnable);

                break;
            }

            case 3: {
                final BiometricHelper helper = (BiometricHelper) second;
                final Context context = (Context) first;
                final AuthCallback authCallback = (AuthCallback) third;
                final Executor executor = (Executor) fourth;
                final String alias = tag;
                // If createCipher returns null, nothing further happens here. Otherwise the type 4
                // runner is handed to the given executor, carrying the same helper, context,
                // callback and alias.
                final Cipher cipher = helper.createCipher(context, alias, authCallback);
                if (cipher != null) {
                    executor.execute(new TaskRunner(helper, context, cipher, authCallback, alias));
                }
                break;
            }

            // Type 4, and any other unlisted type: context must be a BaseActivity. The result goes
            // to DecryptionAuthCallback for the same alias.
            default: {
                final BiometricHelper helper = (BiometricHelper) second;
                final Context context = (Context) first;
                // Here third holds the Cipher and fourth the AuthCallback, the reverse of type 3,
                // where third is the callback and fourth the executor.
                final Cipher cipher = (Cipher) third;
                final AuthCallback authCallback = (AuthCallback) fourth;
                final String alias = tag;
                BiometricNotificationHelper.getInstance().start((BaseActivity) context, cipher,
                        new DecryptionAuthCallback(helper, context, authCallback, alias));
                break;
            }
        }

    }

    /**
     * Builds a type 3 runner, putting helper in second and context in first to match the casts in
     * run.
     */
    public TaskRunner(BiometricHelper helper, Context context, String alias, AuthCallback authCallback, Executor executor) {
        type = 3;
        this.second = helper;
        this.first = context;
        this.tag = alias;
        this.third = authCallback;
        this.fourth = executor;
    }

    /**
     * Builds the type 4 runner queued by type 3, with the cipher and callback in the slots the
     * default case reads.
     */
    public TaskRunner(BiometricHelper helper, Context context, Cipher cipher, AuthCallback authCallback, String alias) {
        type = 4;
        this.second = helper;
        this.first = context;
        this.third = cipher;
        this.fourth = authCallback;
        this.tag = alias;
    }
}
