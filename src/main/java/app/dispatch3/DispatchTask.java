/*
 * Runnable holding three untyped arguments and an int kind; run casts the arguments to the types
 * that kind expects and performs one action. Kinds 0 to 3 forward to autobahn Client and Session
 * helpers. The others update screens, pass task results on, set up emoji font loading, log push
 * failures, track network state, prepare a biometric cipher, style a login banner or handle an
 * intent. Kind 12 builds a cipher and queues a new kind 13 task on the given executor, so those
 * two run as a pair.
 */
package app.dispatch3;

import app.base.BaseActivity;

import app.analytics.NetworkMonitor;

import app.auth.BiometricHelper;

import app.device.NetworkStateReceiver;

import app.imageload.ImageLoadRequest;
import app.imageload.ImageLoader;

import app.lornefen.PushHeartBeatStore;

import app.stock.StockUpdateListener;

import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;

import auth.FingerprintAuthenticator;

import listeners.ActionClickListener;
import app.handler.AnalysisClickHandler;

import logging.Logger2;

import http.HttpResponse;

import callbacks.ResultCallback;
import callbacks.TaskCallable;

import files.FileChooserState;

import app.window.WindowInsetsHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;
import cc.quarovo.tdstock.activity.groups.more.StockAnalysisContentActivity;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.more.Top20Activity;
import cc.quarovo.tdstock.model.Top20StockInfo;
import cc.quarovo.tdstock.trading.Trade_FingerPrintOnOffActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.utils.Top20Stock;

import com.soldanor.ls_client.UpdateInfo;

import push2.PushClient;

import tasks.TaskCompletionSource;
import tasks.TaskResult;

import trading.ui.FingerPrintResultClickListener;

import intents.IntentHandler;

import logging.ErrorLogger;

import logging.AppLog;

import io.crossbar.autobahn.wamp.Client;
import io.crossbar.autobahn.wamp.Session;
import io.crossbar.autobahn.wamp.interfaces.ISession;
import io.crossbar.autobahn.wamp.types.EventDetails;
import io.crossbar.autobahn.wamp.types.SessionDetails;
import io.crossbar.autobahn.wamp.types.TransportOptions;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import javax.crypto.Cipher;

// Runnable whose action is chosen by kind; each kind casts the three arguments to its own types.
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run; each branch casts first, second and third to its own types, so a
     * non-null argument of the wrong type throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Argument order is first, second, third and then kind, so callers must pass objects that
     * match the casts of the kind they choose.
     */
    public DispatchTask(Object obj, Object obj2, Object obj3, int i) {
        kind = i;
        first = obj;
        second = obj2;
        third = obj3;
    }

    @Override
    public final void run() {
        // Only case 11 assigns this, and it stays null when no ConnectivityManager is available.
        NetworkInfo mobileState = null;
        // Shared by case 6, where it holds each row's stock code, and case 12, where it holds the
        // id passed on to case 13.
        String id;
        switch (kind) {
            // Cases 0 to 3 only cast their arguments and forward them unchanged to static helpers
            // of the autobahn Client and Session classes.
            case 0:
                Client.b((Client) first, (TransportOptions) second, (CompletableFuture) third);
                return;

            case 1:
                Session.p((Session) first, (ISession.OnJoinListener) second, (SessionDetails) third);
                return;

            case 2:
                Session.e((BiConsumer) first, second, (EventDetails) third);
                return;

            case 3:
                Session.v((BiFunction) first, second, (EventDetails) third);
                return;

            case 4:
                MoreActivity context = (MoreActivity)first;
                ImageLoader imageLoaderReal = (ImageLoader)second;
                ImageView flagImg = (ImageView)third;
                int initialState = MoreActivity.initialState;
                String imagePath = ITDLApplication.instance.switchEntry.imagePath;
                ImageLoadRequest request;
                // A null path still builds a request, with a null Uri; a path that is empty or
                // only whitespace throws IllegalArgumentException, so no image is requested.
                if (imagePath == null) {
                    request = new ImageLoadRequest(imageLoaderReal, null, 0);
                } else {
                    if (imagePath.trim().length() == 0) {
                        throw new IllegalArgumentException("Path must not be empty.");
                    }
                    request = new ImageLoadRequest(imageLoaderReal, Uri.parse(imagePath), 0);
                }
                request.into(flagImg);
                return;

            case 5:
                AnalysisClickHandler analysisClickHandler=(AnalysisClickHandler)first;
                Class<?> someClass=(Class<?>)second;
                Intent stockIntent0=(Intent)third;

                ((StockAnalysisContentActivity)analysisClickHandler.activity).switchTabWithIntent(0, StockGroup.groupHelper,
                        someClass,stockIntent0);
                return;

            case 6:
                Top20Activity contextcase6 = (Top20Activity)first;
                UpdateInfo updateInfo = (UpdateInfo)second;
                String stockID = (String)third;

                // The list is cleared and refilled with exactly 20 rows from this one update, and
                // the adapter is notified only once, after the loop.
                contextcase6.items.clear();
                for (int fieldIndex = 0; fieldIndex<20; ++fieldIndex) {
                    // Stock codes come from fields Stock1 to Stock20, and the other columns use
                    // offsets from the row index: +20 for the name set with setSchiName, +40 for
                    // the nominal price, +60 and +80 for the two value columns, +100 for the price
                    // digit count. For example, index 2 reads Stock3 and offsets 22, 42, 62, 82
                    // and 102.
                    id = updateInfo.getNewValue("Stock"+(fieldIndex+1));
                    String[] nominalStr = new String[4];
                    nominalStr[0] = updateInfo.getNewValue(Top20StockInfo.getFieldName(stockID, fieldIndex +20));
                    nominalStr[1] = updateInfo.getNewValue(Top20StockInfo.getFieldName(stockID, fieldIndex +40));
                    // Price digit count; 5 when the field is missing or not a number
                    String priceLength = null;
                    int priceDigit;
                    try {
                        priceLength = updateInfo.getNewValue(Top20StockInfo.getFieldName(stockID, fieldIndex +100));
                        priceDigit = Integer.parseInt(priceLength);
                    } catch (Exception e) {
                        String errMsg="PriceLength parseInt fail(value=" + priceLength + ") is Expcetion: ";
                        ErrorLogger.logError(e, errMsg, "Top20Activity");
                        priceDigit=5;
                    }
                    // If the decimal point sits at or beyond priceDigit characters, the fraction
                    // is dropped; otherwise the value is formatted to priceDigit digits. With
                    // priceDigit 5, "12345.6" has its point at index 5 and is truncated, while
                    // "12.3456" goes to formatWithDigits. With no point, indexOf gives -1, so
                    // formatWithDigits is used.
                    if (nominalStr[1].indexOf(".") >= priceDigit) {
                        nominalStr[1] = NumberFormatUtils.truncateToInteger(nominalStr[1]);
                    } else {
                        nominalStr[1] = NumberFormatUtils.formatWithDigits(priceDigit, nominalStr[1],"");
                    }

                    Top20Stock stockInfo = new Top20Stock();
                    stockInfo.setStockCode(id);
                    stockInfo.setSchiName(nominalStr[0]);
                    stockInfo.setNominal(nominalStr[1]);

                    // ITEMS 0 and 4 show net change with a rate percent, ITEMS 1 and 5 show net
                    // change with a percent text, and every other list shows shares traded and
                    // turnover as large amounts.
                    if (stockID.equals(Top20StockInfo.ITEMS[0]) || stockID.equals(Top20StockInfo.ITEMS[4])) {
                        nominalStr[2] = CommonUtils.formatSignedValue(updateInfo.getNewValue(Top20StockInfo.getFieldName(stockID, fieldIndex +60)),"--");
                        nominalStr[3] = CommonUtils.formatRatePercent(updateInfo.getNewValue(Top20StockInfo.getFieldName(stockID, fieldIndex +80)));
                        stockInfo.setNet(nominalStr[2]);
                        stockInfo.setNetPercentage(nominalStr[3]);
                    }
                    else if (stockID.equals(Top20StockInfo.ITEMS[1]) || stockID.equals(Top20StockInfo.ITEMS[5])) {
                        nominalStr[2] = CommonUtils.formatSignedValue(updateInfo.getNewValue(Top20StockInfo.getFieldName(stockID, fieldIndex +60)),"--");
                        nominalStr[3] = CommonUtils.formatPercentText(updateInfo.getNewValue(Top20StockInfo.getFieldName(stockID, fieldIndex +80)));
                        stockInfo.setNet(nominalStr[2]);
                        stockInfo.setNetPercentage(nominalStr[3]);
                    }
                    else {
                        nominalStr[2] = CommonUtils.formatLargeAmount(contextcase6.topActivity, updateInfo.getNewValue(Top20StockInfo.getFieldName(stockID, fieldIndex +60)),true);
                        nominalStr[3] = CommonUtils.formatLargeAmount(contextcase6.topActivity, updateInfo.getNewValue(Top20StockInfo.getFieldName(stockID, fieldIndex +80)),true);
                        stockInfo.setShareTraded(nominalStr[2]);
                        stockInfo.setTurnover(nominalStr[3]);
                    }

                    contextcase6.items.add(stockInfo);
                }
                contextcase6.adapter.notifyDataSetChanged();
                return;

            case 7:
                StockUpdateListener updateListener=(StockUpdateListener)first;
                Stock stockReal = (Stock)second;
                Bundle rawMsg=(Bundle)third;
                // Default log text, replaced by the exception's message when it has one.
                String msg = "exception in update current stock info!";
                // An update parsed after another code was keyed in is dropped, as the listener drops one that arrives then.
                if (!updateListener.activity.stockCode.equals(stockReal.getStock_code())) {
                    return;
                }
                try {
                    // The activity's stock is replaced before the detail page is told; when no
                    // detail page exists, only the stock is stored.
                    updateListener.activity.stock = stockReal;
                    if (updateListener.activity.stockDetailPage != null) {
                        updateListener.activity.stockDetailPage.onStockLoaded(stockReal, rawMsg);
                    }
                } catch (Exception exception1) {
                    if (exception1.getMessage() != null) {
                        msg = exception1.getMessage();
                    }
                    Logger2.log("CurrentStockInfoActivity", msg);
                }
                return;

            case 8:
                // The callable runs on this thread, and the TaskResult it returns reports to
                // source through a ResultCallback on callbackExecutor. If call throws, or its
                // result is not a TaskResult, the exception goes straight to source's task
                // instead.
                TaskCallable callableWithExceptions = (TaskCallable)first;
                Executor callbackExecutor = (Executor)second;
                TaskCompletionSource source = (TaskCompletionSource)third;
                try {
                    ((TaskResult) callableWithExceptions.call()).addOnCompleteListener(callbackExecutor, new ResultCallback(source, 2));
                } catch (Exception e) {
                    source.task.setException(e);
                }
                return;

            case 9:
                FingerprintAuthenticator authenticator=(FingerprintAuthenticator)first;
                WindowInsetsHelper loadCallback=(WindowInsetsHelper)second;
                ThreadPoolExecutor threadPoolExecutor=(ThreadPoolExecutor)third;
                try {
                    // A missing font provider throws inside the try, so it reaches
                    // loadCallback.onFailed and the pool is shut down like any other failure.
                    androidx.emoji2.text.f config = FileChooserState.getFontProvider(authenticator.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    } else {
                        androidx.emoji2.text.n_2 loader=((androidx.emoji2.text.n_2) ((androidx.emoji2.text.i_2) config.b));
                        // threadPoolExecutor is stored into the loader while its d lock is held,
                        // before the load call that also receives the same executor and
                        // loadCallback.
                        synchronized (loader.d) {
                            loader.f=threadPoolExecutor;
                        }
                        ((androidx.emoji2.text.i_2) config.b).a(new androidx.emoji2.text.k_2(loadCallback,threadPoolExecutor));
                    }
                } catch (Throwable e) {
                    loadCallback.onFailed(e);
                    threadPoolExecutor.shutdown();
                }
                return;

            case 10:
                PushClient pushClient=(PushClient)first;
                HttpResponse client=(HttpResponse)second;
                Exception exception2=(Exception)third;
                // A null response is logged as "null"; otherwise it is the body and the status
                // text joined by a comma.
                String response = client != null ? (client.body + ", " + client.statusText) : null;
                AppLog.log(PushClient.TAG, "onFailure: " + exception2.getMessage() + ", response:" + response);
                // The failure is handled as a socket close on the client's webSocket with code
                // 1000 and reason "onFailure", through a kind 5 PushHeartBeatStore.
                new PushHeartBeatStore(pushClient, 5).onSocketClosing(pushClient.webSocket, 1000, "onFailure");
                return;

            case 11:
                NetworkStateReceiver networkStateReceiver=(NetworkStateReceiver)first;
                Intent intent0=(Intent)second;
                Context context1=(Context)third;
                String action = intent0.getAction();
                AppLog.log("NetworkChangeListener", "Action: " + action);
                // When airplane_mode_on is non-zero, state becomes 1 and the listener gets
                // onNetworkChanged(1, null), but a repeat broadcast while state is already 1
                // returns early. When the setting is 0, control falls through to the connectivity
                // check below.
                if (action.equals("android.intent.action.AIRPLANE_MODE")) {
                    if (Settings.System.getInt(context1.getContentResolver(), "airplane_mode_on", 0) != 0) {
                        AppLog.log("NetworkChangeListener", "We are on flight mode");
                        if (networkStateReceiver.state == 1) {
                            return;
                        }
                        networkStateReceiver.state = 1;
                        if (networkStateReceiver.listener != null) {
                            NetworkMonitor networkMonitorReal=((NetworkMonitor)networkStateReceiver.listener);
                            networkMonitorReal.onNetworkChanged(1, null);
                        }
                        return;
                    } else {
                        AppLog.log("NetworkChangeListener", "We are on mobile mode again");
                    }
                } else if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    return;
                }
                // noConnectivity is read as false when the extra is absent, so such a broadcast
                // goes on to query the current networks.
                boolean noConnection = intent0.getBooleanExtra("noConnectivity", false);
                AppLog.log("NetworkChangeListener", "No connection: " + noConnection);
                if (noConnection) {
                    networkStateReceiver.dispatchState(null, null);
                    return;
                }
                // Without a ConnectivityManager, both states passed to dispatchState are null, the
                // same as in the no-connection case.
                ConnectivityManager connectivityManager = (ConnectivityManager) networkStateReceiver.context.getSystemService("connectivity");
                NetworkInfo wifiState = null;
                if (connectivityManager != null) {
                    wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                }
                networkStateReceiver.dispatchState(wifiState, mobileState);
                return;

            case 12:
                Trade_FingerPrintOnOffActivity activityCase12 = (Trade_FingerPrintOnOffActivity)first;
                Executor executor = (Executor)second;
                id = (String)third;
                int keyEmpty1 = Trade_FingerPrintOnOffActivity.MODE_NONE;
                // The cipher is built for the activity's clientId and is not checked here; case 13
                // decides what to do when it is null.
                Cipher cipher = BiometricHelper.getInstance().createCipher(activityCase12, activityCase12.clientId, null);
                // Hands the cipher and id to a new kind 13 task on the given executor instead of
                // acting on this thread.
                executor.execute(new DispatchTask(activityCase12, cipher, id, 13));
                return;

            case 13:
                Trade_FingerPrintOnOffActivity activityCase13 = (Trade_FingerPrintOnOffActivity)first;
                Cipher cipher2 = (Cipher)second;
                String id2 = (String)third;
                int keyEmpty = Trade_FingerPrintOnOffActivity.MODE_NONE;
                // A null cipher resets the toggle and shows a message dialog; otherwise the trade
                // password is verified for the id.
                if (cipher2 == null) {
                    activityCase13.updateToggleState();
                    activityCase13.showMessageDialog(activityCase13.getString(2131886189), new FingerPrintResultClickListener(activityCase13, 1));
                } else {
                    activityCase13.verifyTradePassword(id2);
                }
                return;

            case 14:
                Trade_LoginActivity activityCase14 = (Trade_LoginActivity)first;
                ImageView imageView = (ImageView)second;
                Bitmap bitmap = (Bitmap)third;
                String modeDisplayChange = Trade_LoginActivity.loginAccount;
                ViewGroup.LayoutParams layoutParams1 = imageView.getLayoutParams();
                // Full width with a height held at 52/320 of the display width; for example, a
                // 1080-pixel display gives 1080 * 52 / 320 = 175 with integer division.
                layoutParams1.height = BaseActivity.display.getWidth() * 52 / 320;
                layoutParams1.width = -1;
                imageView.setLayoutParams(layoutParams1);
                imageView.setBackground(new BitmapDrawable(bitmap));
                imageView.setTag(bitmap.toString());
                imageView.setOnClickListener(new ActionClickListener(activityCase14, 10));
                return;

            // Any kind below 0 or above 14 lands here.
            default:
                IntentHandler intentHandler=(IntentHandler)first;
                Intent stockIntent = (Intent)second;
                TaskCompletionSource doneSource=(TaskCompletionSource)third;
                try {
                    intentHandler.handle(stockIntent);
                } finally {
                    doneSource.setResult(null);
                }
                return;

        }
    }

}
