/*
 * Runs one queued request on its own thread, with the branch picked by kind in run(). Kind 2
 * restores a cached authentication result or fetches a new one. Kinds 3 to 8 issue HTTP GETs with
 * short retry loops, and most higher kinds send a SOAP request. The SOAP methods share
 * SessionManager.syncLock, its SeqNo counter and its session key. Under that lock each one either
 * waits 700 ms and builds a canned result, gives up when g1_2.g returns false, or calls the
 * service. Results go back as a handler Message whose what is 1 with the result as obj, or 0.
 */
package app.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.session.a_2;
import android.text.TextUtils;
import android.util.Log;
import app.account.BalanceInfo;
import app.analytics.NetworkMonitor;
import app.base.BaseActivity;
import app.base.MessageDispatcher;
import app.base.SessionApplication;
import app.base.SoapRequestManager;
import app.device.CdrRecordStore;
import cc.quarovo.tdstock.trading.bean.EDDIList;
import app.error.AuthResult;
import app.error.FreeVerifyResult;
import app.error.ImeiLoginResult;
import app.error.KeyValuePair;
import app.error.PushClient;
import app.error.QuotaPooling;
import app.error.SessionState;
import app.error.TrialActivationResult;
import app.holder.TaggedHolder;
import app.list.ListHolder;
import app.login.LoginRequest;
import app.lornefen.PushHeartBeatStore;
import app.monitor.portfolio.ConnectionRunnable;
import app.net.SoapTransport;
import app.notification.DatabaseHelper;
import app.notification.SharedPrefsManager;
import app.order.AmountValue;
import app.order.BollingerBands;
import app.order.ImmutableTradeRecord;
import app.order.StockQuote;
import app.order.TradeBatchRecord;
import app.order.TradeEddaItem;
import app.order.TradeItemSnapshot;
import app.portfolio.TradeRequest;
import app.session.AppExecutors;
import app.trade.AccountSnapshot;
import app.trade.LoginInfo;
import app.trade.LoginParams;
import app.trade.OrderDetail;
import app.trade.QuoteDetail;
import app.trade.QuoteRequest;
import app.trade.ReflectionResult;
import app.trade.ResultInfo;
import app.trade.SessionManager;
import app.trade.SessionParams;
import app.trade.SoapSession;
import app.trade.StockDetailQuoter;
import app.trade.StockDetailResult;
import app.trade.StockQuoteInfo;
import app.trade.TradeLoginResult;
import app.util.NumberFormatUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.SplashActivity;
import cc.quarovo.tdstock.trading.Trade_ChgSecondaryPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import com.google.android.gms.internal.measurement.g1_2;
import data.EmojiMetadataRepo;
import logging.ErrorLogger;
import logging.Logger2;
import push.settings.PushServerConfig;
import trading.ui.BaseTradeActivity;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Worker thread carrying a request object and an int kind; authenticate() casts the request to
 * AppExecutors, so any other type there throws ClassCastException.
 */
// Background thread running one request; payload holds the data of that request.
public final class TradeRequestThread extends Thread {

    /**
     * retry times
     */
    private static final int MAX_RETRY_COUNTER = 2;

    /**
     * The thread POST token.
     */
    private static final int THREAD_POST_TOKEN = 0;



    /**
     * Kind 3 in run(). That branch GETs a URL, reads its Time value and stores the string in the
     * adapter field of the session reached through the request's callback holder.
     */
    private static final int THREAD_DDI_QUOTE = 3;

    /**
     * The Constant THREAD_CONNECT.
     */
    private static final int THREAD_CONNECT = 10;

    /**
     * The Constant THREAD_LOGOUT.
     */
    private static final int THREAD_LOGOUT = 11;



    /**
     * Selects the branch of run(). Kinds 0 to 28 each have their own case. Any other value,
     * including negatives, falls to the default branch, which performs a trade logout and casts
     * request to app.trade.TradeRequest.
     */
    public final int kind;
    /**
     * Must be the type that the case of kind expects: a TradeRequest for the trading kinds (both
     * request methods of kinds 18 and 19 cast it, and anything else throws a ClassCastException);
     * for kinds 23 and 24, a TradeRequest whose request is a SoapObject and whose eventListener is a
     * BaseActivity. Otherwise the casts below throw.
     */
    public final Object request;

    /**
     * Only stores the two values. Nothing runs until start() invokes run() on the new thread, or
     * until run() is called directly on the caller's thread. The request is not type-checked here;
     * a mismatch shows up only when its case casts it.
     */
    public TradeRequestThread(Object request, int kind) {
        this.kind = kind;
        this.request = request;
    }

    /**
     * Produces one AuthResult and hands it to auth.pushClient.handleLoginResponse. When
     * AppExecutors.isSessionValid() is false, the result is rebuilt from the '#'-joined string
     * kept in SharedPrefsManager. When it is true and g1_2.g accepts the stream manager,
     * requestUrl is fetched up to three times and the answer may be cached. Otherwise false is
     * reported with an all-empty result. With a null pushClient the cache path does nothing at
     * all, while the network path still runs and still writes its cache entry.
     */
    private final void authenticate() {
        AppExecutors auth = (AppExecutors) request;
        // A valid session goes to the server and an invalid one is served from the stored string.
        // The log line prints the inverse flag as cacheToken, so cacheToken=true in the log means
        // the cache path was taken.
        boolean sessionReuse = AppExecutors.isSessionValid();
        Logger2.debug("LS_Authentication","cacheToken="+(!sessionReuse));
        if (!sessionReuse) {
            // Rebuild the last stored authentication result instead of asking the server again.
            PushClient pushClient = auth.pushClient;
            if (pushClient != null) {

                SharedPrefsManager prefsManager = SharedPrefsManager.getMixInstance();
                String temp_auth;
                // With no SharedPreferences object the stored string counts as empty. That still
                // yields an AuthResult made of empty strings, and success (true) is still reported
                // to the push client.
                if (prefsManager.sharedPrefs == null) {
                    temp_auth = "";
                } else {
                    String key = prefsManager.getPrefKey(0, null, null);
                    temp_auth = prefsManager.sharedPrefs.getString(key, "");
                }
                Logger2.info("SharedPrefsManager", SharedPrefsManager.getMixInstance().getUserName() + ",iAuthAllItem length: " + temp_auth.length());

                // Every field defaults to the empty string. A missing or short stored value
                // therefore still gives AuthResult non-null strings, both in the empty branch and
                // for any index the stored value does not reach.
                String temp_sesstionID = "";
                String temp_account = "";
                String temp_status = "";
                String temp_svcplan = "";
                String temp_svcflags = "";
                String temp_promoCaption = "";
                String temp_promoUrl = "";
                String temp_lastBookmarkTime = "";
                String temp_adUrl = "";
                String temp_VPayment = "";
                String temp_sseRegEx = "";
                String temp_sseAStockTrade = "";
                String temp_svcExpiry = "";
                String temp_expiryDate = "";
                String temp_specialBanner = "";
                String temp_specialStatus = "";
                String temp_specialServlet = "";
                String temp_specialCaption = "";


                if (temp_auth.trim().equals("")) {

                    temp_sesstionID = temp_account = temp_status = temp_svcplan = temp_svcflags = temp_promoCaption = temp_promoUrl = temp_lastBookmarkTime = temp_adUrl = temp_VPayment = temp_sseRegEx = temp_sseAStockTrade = temp_svcExpiry = temp_expiryDate = temp_specialBanner = temp_specialStatus = temp_specialServlet = temp_specialCaption = "";
                } else {


                    // The part order must match the string built after a network answer. Parts 0
                    // to 4 are session id, account, status, plan and flags, and 5 and 6 are the
                    // two promotion messages. Parts 7 to 9 are upgrade caption, upgrade URL and
                    // last bookmark time, 10 the ad URL, and 11 and 12 the promotional caption and
                    // URL. Parts 13 to 15 are VPayment, sseRegEx and sseAStockTrade, 16 and 17 are
                    // service expiry and expiry date, and 18 to 21 are the special-event banner,
                    // status, servlet and caption.
                    String[] temp_val = temp_auth.split("[#]");
                    Logger2.info("SharedPrefsManager", "ItemLength:" + temp_val.length);

                    // Indices 0 to 9 are read without a length check. Any non-empty stored string
                    // must therefore split into at least ten parts, or the read throws
                    // ArrayIndexOutOfBoundsException, which this method does not catch.
                    temp_sesstionID = AppExecutors.decodeItem(temp_val[0]);
                    temp_account = AppExecutors.decodeItem(temp_val[1]);
                    temp_status = AppExecutors.decodeItem(temp_val[2]);
                    temp_svcplan = AppExecutors.decodeItem(temp_val[3]);
                    temp_svcflags = AppExecutors.decodeItem(temp_val[4]);
                    // sports and horse promotion messages are decoded but not restored
                    AppExecutors.decodeItem(temp_val[5]);
                    AppExecutors.decodeItem(temp_val[6]);
                    temp_promoCaption = AppExecutors.decodeItem(temp_val[7]);
                    temp_promoUrl = AppExecutors.decodeItem(temp_val[8]);

                    temp_lastBookmarkTime = AppExecutors.decodeItem(temp_val[9]);


                    // String.split drops trailing empty strings, so a stored value whose last
                    // parts are empty strings comes back as a shorter array. Each later index is
                    // read only when the array reaches it, and a missing part keeps its empty
                    // default. For example, 15 parts fill indices up to 14 (sseRegEx) and leave
                    // sseAStockTrade and every later field empty.
                    if (temp_val.length >= 11) {
                        temp_adUrl = AppExecutors.decodeItem(temp_val[10]);
                    }

                    // promotional caption and url are decoded but not restored
                    if (temp_val.length >= 12) {
                        AppExecutors.decodeItem(temp_val[11]);
                    }

                    if (temp_val.length >= 13) {
                        AppExecutors.decodeItem(temp_val[12]);
                    }
                    if (temp_val.length >= 14) {
                        temp_VPayment = AppExecutors.decodeItem(temp_val[13]);
                    }

                    if (temp_val.length >= 15) {
                        temp_sseRegEx = AppExecutors.decodeItem(temp_val[14]);
                    }

                    if (temp_val.length >= 16) {
                        temp_sseAStockTrade = AppExecutors.decodeItem(temp_val[15]);
                    }


                    if (temp_val.length >= 17) {
                        temp_svcExpiry = AppExecutors.decodeItem(temp_val[16]);
                    }

                    if (temp_val.length >= 18) {
                        temp_expiryDate = AppExecutors.decodeItem(temp_val[17]);
                    }

                    if (temp_val.length >= 19) {
                        temp_specialBanner = AppExecutors.decodeItem(temp_val[18]);
                    }

                    if (temp_val.length >= 20) {
                        temp_specialStatus = AppExecutors.decodeItem(temp_val[19]);
                    }

                    if (temp_val.length >= 21) {
                        temp_specialServlet = AppExecutors.decodeItem(temp_val[20]);
                    }
                    if (temp_val.length >= 22) {
                        temp_specialCaption = AppExecutors.decodeItem(temp_val[21]);
                    }

                }

                // The cached form keeps only status, upgrade caption and upgrade URL for the
                // constructor. The error message, upgrade advice, reset flag, compare and pay
                // button captions and URLs, continue button, bypass flag and error text are never
                // stored, so on this path they always come back empty.
                AuthResult authResult = new AuthResult(temp_status, "", temp_promoCaption, temp_promoUrl, "", "", "", "", "", "", "", "", "");

                authResult.account = temp_account;
                authResult.sessionId = temp_sesstionID;
                authResult.svcPlan = temp_svcplan;
                authResult.svcFlags = temp_svcflags;
                authResult.svcExpiry = temp_svcExpiry;
                authResult.expiryDate = temp_expiryDate;
                authResult.lastBookmarkTime = temp_lastBookmarkTime;
                authResult.adUrl = temp_adUrl;
                authResult.specialEventBanner = temp_specialBanner;
                authResult.specialEventStatus = temp_specialStatus;
                authResult.specialEventServlet = temp_specialServlet;
                authResult.specialEventCaption = temp_specialCaption;
                authResult.vPayment = temp_VPayment;
                authResult.sseRegEx = temp_sseRegEx;
                authResult.sseAStockTrade = temp_sseAStockTrade;

                // The restored result is reported with true even when the stored string was empty.
                // In that case the push client receives a success flag together with a blank
                // account and a blank session id.
                pushClient.handleLoginResponse(true, authResult);
            }
        } else {


            // The server is asked only when g1_2.g returns true for the stream manager; otherwise
            // the final branch reports false with blank fields. streamManager must be a
            // SessionApplication and requestUrl a String, or the casts throw.
            if (g1_2.g((SessionApplication) auth.streamManager)) {
                AuthResult authResult = null;
                int retry = 0;
                // Ask the server, retrying up to three times while the answer stays empty.
                while (true) {
                    Logger2.debug("LS_Authentication", "Enter to Send Data");
                    String url = (String) auth.requestUrl;
                    String sesionId = "";
                    String account = "";
                    String status = "";
                    String errorMessage = "";
                    String svcPlan = "";
                    String svcFlags = "";
                    String promoCaption = "";
                    String promoUrl = "";
                    String lastBookmarkTime = "";
                    String upgradeAdvise = "";
                    String adUrl = "";
                    String compareButtonCaption = "";
                    String compareButtonUrl = "";
                    String payButtonCaption = "";
                    String payButtonUrl = "";
                    String continueButton = "";
                    String VPayment = "";
                    String resetClient = "";
                    String sseRegEx = "";
                    String sseAStockTrade = "";
                    String TDStockErrorMGS = "";
                    String byPassLogin= "";
                    String svcExpiry ="";

                    String expiryDate="";

                    String specialBanner="";
                    String specialStatus="";
                    String specialServlet="";
                    String specialCaption="";

                    String temp_promoSportCaption ="";
                    String temp_promoHorseCaption ="";

                    HttpURLConnection conn = null;
                    try {
                        Logger2.debug("LS_Authentication", "Http Request Enter");
                        // conn stays null if a_2.B throws. That is why the finally block checks it
                        // before calling disconnect; the exception itself is logged by one of the
                        // two catches and the pass counts as empty.
                        conn = a_2.B(url, "GET");

                        int iRetCode = conn.getResponseCode();
                        Logger2.info("LS_Authentication", "HttpStatus:" + iRetCode + "," + conn.getResponseMessage());

                        // Only a 200 answer is parsed. For any other code the input stream is
                        // closed and every field stays empty, so the retry check below sees an
                        // empty attempt and may try again.
                        if (iRetCode == 200) {
                            StringBuffer data = null;
                            data = a_2.c(conn.getInputStream());
                            Logger2.debug("LS_Authentication", "ResponseContent length=" + data.length());
                            sesionId = a_2.a(data, "SessionID");
                            account = a_2.a(data, "Account");
                            status = a_2.a(data, "Status");
                            errorMessage = a_2.a(data, "ErrorMessage");
                            svcPlan = a_2.a(data, "SvcPlan");
                            svcFlags = a_2.a(data, "SvcFlags");



                            // The two promotion messages are kept only for the cache string, where
                            // they fill parts 5 and 6. The AuthResult built below never receives
                            // them.
                            temp_promoSportCaption = a_2.a(data, "SportsPromotionMessage");
                            temp_promoHorseCaption = a_2.a(data, "HorsePromotionMessage");
                            promoCaption = a_2.a(data, "UpgradeUrlCaption");
                            promoUrl = a_2.a(data, "UpgradeUrl");

                            lastBookmarkTime = a_2.a(data, "LastBookmarkTime");
                            upgradeAdvise = a_2.a(data, "UpgradeAdvise");
                            adUrl = a_2.a(data, "AdUrl");

                            compareButtonCaption = a_2.a(data, "CompareButtonCaption");
                            compareButtonUrl = a_2.a(data, "CompareButtonUrl");

                            payButtonCaption = a_2.a(data, "PayButtonCaption");
                            payButtonUrl = a_2.a(data, "PayButtonUrl");

                            continueButton = a_2.a(data, "ContinueButton");



                            // The promotional caption and URL are read only to fill cache parts 11
                            // and 12. Like the promotion messages, they are not passed to the
                            // AuthResult.
                            String promotionalCaption = a_2.a(data, "PromotionalCaption");
                            String promotionalUrl = a_2.a(data, "PromotionalUrl");
                            VPayment = a_2.a(data, "VPayment");

                            resetClient = a_2.a(data, "ResetClient");

                            sseRegEx = a_2.a(data, "SSERegEx");
                            sseAStockTrade = a_2.a(data, "SSEAStockTrade");

                            byPassLogin = a_2.a(data, "BypassLogin");

                            TDStockErrorMGS = a_2.a(data, "TDStockErrorMessage");

                            svcExpiry = a_2.a(data, "SvcExpiry");
                            expiryDate = a_2.a(data, "ExpiryDate");




                            // The SpecialSportsEvent value is wrapped in its own StringBuffer and
                            // passed to a_2.a for Status, Banner, Servlet and Caption. When the
                            // value is empty, the four special-event fields keep their empty
                            // defaults.
                            String specialEvent = a_2.a(data, "SpecialSportsEvent");
                            if (specialEvent.length() > 0) {



                                StringBuffer specialEventData = null;
                                specialEventData = new StringBuffer(specialEvent);

                                specialStatus = a_2.a(specialEventData, "Status");
                                specialBanner = a_2.a(specialEventData, "Banner");
                                specialServlet =  a_2.a(specialEventData, "Servlet");
                                specialCaption = a_2.a(specialEventData, "Caption");

                            }
                            // The result is cached only when position 23 of the plan is "0"
                            // and the payment flag does not turn it off.
                            String iAuthItem="";
                            boolean bundlePagerOn= false;
                            // Example: a svcPlan of 24 or more characters whose character at index
                            // 23 is '0' turns caching on. A VPayment of exactly "0" then turns it
                            // off again, while an empty VPayment or any other value keeps it on. A
                            // plan of 23 characters or fewer never enables caching.
                            if (svcPlan.length() >=24) {
                                if ( svcPlan.substring(23,24).equals("0")) {
                                    bundlePagerOn = true;
                                }
                            }
                            if (bundlePagerOn) {
                                if ( VPayment.length() >0) {
                                    if ( VPayment.equals("0")) {
                                        bundlePagerOn = false;
                                    }
                                }
                            }

                            if (bundlePagerOn) {

                                // Parts are joined with '#' after encodeItem, in the same order
                                // the cache path reads them back by index. Adding, removing or
                                // reordering a part here needs the same change in the reader
                                // above, or every later field would be restored into the wrong
                                // slot.
                                iAuthItem = AppExecutors.encodeItem(sesionId) + "#" + AppExecutors.encodeItem(account) + "#" +
                                        AppExecutors.encodeItem(status) + "#" + AppExecutors.encodeItem(svcPlan) + "#" + AppExecutors.encodeItem(svcFlags) + "#" + AppExecutors.encodeItem(temp_promoSportCaption) + "#"
                                        + AppExecutors.encodeItem(temp_promoHorseCaption) + "#"
                                        + AppExecutors.encodeItem(promoCaption) + "#" + AppExecutors.encodeItem(promoUrl) + "#" + AppExecutors.encodeItem(lastBookmarkTime) + "#"
                                        + AppExecutors.encodeItem(adUrl) + "#"
                                        + AppExecutors.encodeItem(promotionalCaption) + "#" + AppExecutors.encodeItem(promotionalUrl) + "#"
                                        + AppExecutors.encodeItem(VPayment) + "#"
                                        + AppExecutors.encodeItem(sseRegEx) + "#"
                                        + AppExecutors.encodeItem(sseAStockTrade) + "#"
                                        + AppExecutors.encodeItem(svcExpiry)+ "#"
                                        + AppExecutors.encodeItem(expiryDate)+ "#"
                                        + AppExecutors.encodeItem(specialBanner)+ "#"
                                        + AppExecutors.encodeItem(specialStatus)+ "#"
                                        + AppExecutors.encodeItem(specialServlet)+ "#"
                                        + AppExecutors.encodeItem(specialCaption);





                            }
                            // The static flag holds the inverse of the caching decision. It is
                            // updated on every 200 answer, including each retry, so the last
                            // answer that reached this point decides its value.
                            AppExecutors.bundlePagerOff = !bundlePagerOn;

                            // Runs on every 200 answer. When caching is off, iAuthItem is still
                            // the empty string, so an empty string is written for this account
                            // instead of a cache string.
                            SharedPrefsManager.getMixInstance().setAuthAllItem(account, iAuthItem);
                                Logger2.debug("LS_Authentication", "isBundlePager="+bundlePagerOn + ",IsVaildSession="+AppExecutors.isSessionValid() + ", byPassLogin="+byPassLogin+ ",tdstockErrorMessage="+TDStockErrorMGS);
                            // A status of "0" records a fixed marker under
                            // PREFS_VERSION_FOR_UPGRADE. apply() schedules the write without
                            // blocking, and the step is skipped when the preferences object is
                            // null.
                            if ("0".equals(status)) {

                                SharedPreferences sharedPrefs = SharedPrefsManager.getMixInstance().sharedPrefs;
                                if (sharedPrefs != null) {
                                    sharedPrefs.edit().putString("PREFS_VERSION_FOR_UPGRADE","3.7.3").apply();
                                }
                            }
                        } else {
                            conn.getInputStream().close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger2.error("LS_Authentication", "SendDataSub=>IOException: " +e.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.logError(e, new StringBuilder("SendDataSub=>Exception: "), "LS_Authentication");
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    authResult = new AuthResult(status, errorMessage, promoCaption, promoUrl, upgradeAdvise, resetClient, compareButtonCaption, compareButtonUrl, payButtonCaption, payButtonUrl, continueButton, byPassLogin, TDStockErrorMGS);

                    authResult.account = account;
                    authResult.sessionId = sesionId;
                    authResult.svcPlan = svcPlan;
                    authResult.svcFlags = svcFlags;
                    authResult.svcExpiry = svcExpiry;
                    authResult.expiryDate = expiryDate;
                    authResult.lastBookmarkTime = lastBookmarkTime;
                    authResult.adUrl = adUrl;
                    authResult.specialEventBanner = specialBanner;
                    authResult.specialEventStatus = specialStatus;
                    authResult.specialEventServlet = specialServlet;
                    authResult.specialEventCaption = specialCaption;
                    authResult.vPayment = VPayment;
                    authResult.sseRegEx = sseRegEx;
                    authResult.sseAStockTrade = sseAStockTrade;

                    Logger2.debug("LS_Authentication", "SendDataSun: Report of data");

                    // Because && binds tighter than ||, the test reads: account non-empty, or
                    // session id non-empty, or message and statusCode of the result both
                    // non-empty. A response carrying only a status, or only a message, still
                    // counts as empty and is retried.
                    if (!authResult.account.equals("")
                            || !authResult.sessionId.equals("")
                            || !authResult.message.equals("") && !authResult.statusCode.equals("")) {
                        break;
                    }

                    // Trace: the first empty answer makes retry 1 and sleeps 500 ms, and the
                    // second makes it 2 and sleeps again. The third makes it 3 and stops, so at
                    // most three requests go out, and the last result is reported even if it is
                    // empty.
                    retry++;
                    if (retry < 3) {
                        Logger2.debug("LS_Authentication", "SendRequest: Retry performed: " + retry);
                        try {
                            Thread.sleep(500L);
                        } catch (Exception ex) {
                            ErrorLogger.logError(ex, new StringBuilder("SendRequest: Ex="), "LS_Authentication");
                        }
                    } else {
                        break;
                    }
                }

                PushClient pushClient = auth.pushClient;
                if (pushClient != null) {

                    // The network result is always reported with true, whatever the server
                    // answered or whether every attempt failed. The push client must inspect the
                    // fields to tell an answer from an empty result.
                    pushClient.handleLoginResponse(true, authResult);
                }

            } else {
                PushClient pushClient = auth.pushClient;
                if (pushClient != null) {
                    // Every field is set explicitly to the empty string, so the push client sees
                    // no nulls alongside the false flag that marks a request that was never sent.
                    AuthResult authResult = new AuthResult("", "", "", "", "", "", "", "", "", "", "", "", "");
                    authResult.account = "";
                    authResult.sessionId = "";
                    authResult.svcPlan = "";
                    authResult.svcFlags = "";
                    authResult.lastBookmarkTime = "";
                    authResult.adUrl = "";
                    authResult.vPayment = "";
                    authResult.sseRegEx = "";
                    authResult.sseAStockTrade = "";
                    authResult.svcExpiry = "";
                    authResult.expiryDate = "";
                    authResult.specialEventBanner = "";
                    authResult.specialEventStatus = "";
                    authResult.specialEventServlet = "";
                    authResult.specialEventCaption = "";


                    pushClient.handleLoginResponse(false, authResult);
                }
            }
        }
    }



    @Override
    public final void run() {
        // Every branch runs on this thread except kinds 0 and 1, whose runnable is only posted to
        // QuotaPooling.handler and runs later on that handler's thread. A request of the wrong
        // type for its kind throws ClassCastException out of run().
        switch (kind) {
            // Kinds 0 and 1 behave the same. The thread ends right after posting, usually before
            // the posted runnable has run.
            case THREAD_POST_TOKEN:
                QuotaPooling.handler.post((ProgressRunnable) request);
                break;
            case 1:
                QuotaPooling.handler.post((ProgressRunnable) request);
                break;
            case 2:
                authenticate();
                break;
            case THREAD_DDI_QUOTE:
                // Stays empty unless a 200 answer carries a Time value. The empty string is also
                // what the session receives when g1_2.g rejects the context and no request is
                // made.
                String strConsolidatedQuote = "";
                // This is the fully qualified executor.AppExecutors, a different class from the
                // app.session.AppExecutors that authenticate casts to. Its context, url and
                // callback fields drive this branch.
                final executor.AppExecutors dc = (executor.AppExecutors) request;
                if (g1_2.g((SessionApplication) dc.context)) {
                    int bReDo = 0;
                    while (true) {
                        HttpURLConnection connection = null;
                        try {
                            connection = android.support.v4.media.session.a_2.B((String) dc.url,
                                            "GET");
                            final int responseCode = connection.getResponseCode();
                            Logger2.info("LS_GetServerTime", "HttpStatus:" + responseCode + "," + connection.getResponseMessage());
                            if (responseCode == java.net.HttpURLConnection.HTTP_OK) {
                                final InputStream in = connection.getInputStream();
                                final StringBuffer myBuffer = android.support.v4.media.session.a_2.c(in);
                                strConsolidatedQuote = android.support.v4.media.session.a_2.a(myBuffer, "Time");
                            } else {
                                connection.getInputStream().close();
                                strConsolidatedQuote = "";
                            }
                        } catch (final IOException ex) {
                            ex.printStackTrace();
                            Logger2.error("LS_GetServerTime", "SendDataSub=>IOException: " + ex.toString());
                            strConsolidatedQuote = "";
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                            ErrorLogger.log(ex, new StringBuilder("SendDataSub=>Exception: "), "LS_GetServerTime");
                            strConsolidatedQuote = "";
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                        // Trace with MAX_RETRY_COUNTER 2: a first empty result makes bReDo 1 and
                        // sleeps 500 ms, and a second makes it 2 and stops, so at most two
                        // requests go out. A non-empty time ends the loop before the counter is
                        // touched.
                        if ((!strConsolidatedQuote.equals("")) || (++bReDo >= MAX_RETRY_COUNTER)) {
                            break;
                        }
                        try {
                            Thread.sleep(500L);
                        } catch (final Exception ex) {
                            ErrorLogger.log(ex, new StringBuilder("SendRequest: Ex="), "LS_GetServerTime");
                        }
                    }
                }
                // The callback must be a TaggedHolder whose payload is a PushClient; with a null
                // callback the fetched time is dropped. The session's adapter field receives the
                // time string or, on failure, the empty string, so the two branches below amount
                // to assigning the fetched value.
                final TaggedHolder pHandle = (TaggedHolder) dc.callback;
                if (pHandle != null) {
                    final PushClient pResp = (PushClient) pHandle.payload;
                    final SessionState pMQuote = pResp.session;

                    if (!strConsolidatedQuote.equals("")) {
                        pMQuote.adapter = strConsolidatedQuote;
                    } else {
                        pMQuote.adapter = "";
                    }
                }

                break;
            case 4: // cdr usage report
                // Reports one usage record. The GET is made only when g1_2.g accepts the target
                // and the URL is non-null. Otherwise the listener just schedules the next send, so
                // reporting keeps cycling.
                final EmojiMetadataRepo dc1 = (EmojiMetadataRepo) request;
                if (g1_2.g((SessionApplication) dc1.target) && null != (String) dc1.url) {
                    // extra carries the account id that identifies which record to remove from the
                    // CdrRecordStore once the server answers.
                    final String accountId = (String) dc1.extra;
                    String strValueToDisplay = "";
                    String strConsolidatedQuote1 = "";
                    HttpURLConnection connection = null;
                    try {
                        connection = android.support.v4.media.session.a_2.B((String) dc1.url, "GET");
                        final int responseCode = connection.getResponseCode();

                        Logger2.info("TDStockReportCDRUsage", "HttpStatus:" + responseCode + "," + connection.getResponseMessage());
                        // Only a 200 answer is read, for status and status_desc. Any other code, a
                        // timeout or an I/O error leaves both empty, so the record stays in the
                        // store for a later send.
                        if (responseCode != java.net.HttpURLConnection.HTTP_OK) {
                            connection.getInputStream().close();
                        } else {
                            final InputStream in = connection.getInputStream();
                            final StringBuffer myBuffer = android.support.v4.media.session.a_2.c(in);
                            strConsolidatedQuote1 = android.support.v4.media.session.a_2.a(myBuffer, "status");
                            strValueToDisplay = android.support.v4.media.session.a_2.a(myBuffer, "status_desc");
                        }
                    } catch (final SocketTimeoutException ex) {
                        Logger2.error("TDStockReportCDRUsage", "SendDataSub=>SocketTimeoutException: " + ex.toString());
                        ex.printStackTrace();
                    } catch (final IOException ex) {
                        Logger2.error("TDStockReportCDRUsage", "SendDataSub=>IOException: " + ex.toString());
                        ex.printStackTrace();
                    } catch (final Exception ex) {
                        Logger2.error("TDStockReportCDRUsage", "SendDataSub=>Exception: " + ex.toString());
                        ex.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }

                    if (strValueToDisplay.equals("")) {
                        strConsolidatedQuote1.equals("");
                    }

                    // The listener must be a SoapRequestManager whose host is a SessionApplication
                    // and whose data is a CdrRecordStore. With a null listener nothing further
                    // happens and no next send is scheduled.
                    final SoapRequestManager handle = (SoapRequestManager) dc1.listener;
                    if (handle != null) {
                        try {
                            final SessionApplication appbroker = (SessionApplication) handle.host;

                            // A non-empty status of any value counts as delivery: the record for
                            // accountId is removed and fresh usage is requested. An empty status
                            // keeps the record.
                            if (!strConsolidatedQuote1.equals("")) {
                                Logger2.verbose(appbroker.getLogTag(), "TDStockReportCDRUsage_Response: " + strConsolidatedQuote1);

                                // remove from cdr list
                                ((CdrRecordStore) handle.data).removeRecord(accountId);

                                appbroker.requestRealStockUsage();
                            }
                            // Reached only if the calls above did not throw. An exception is
                            // logged by the catch, and the next send is then not scheduled from
                            // this path.
                            handle.scheduleNextSend();
                        } catch (final Exception ex) {
                            ErrorLogger.log(ex, new StringBuilder("SendRequest Ex:"), "TDStockReportCDRUsage");
                        }
                    }
                } else {
                    // When the request is skipped, the next send is still scheduled. A missing URL
                    // or a false g1_2.g does not stop the cycle, provided a listener is present.
                    final SoapRequestManager context = (SoapRequestManager) dc1.listener;
                    if (context != null) {
                        context.scheduleNextSend();
                    }
                }

                break;
            case 5: // free trial request
                int iCurrentCounter1 = 0;

                final EmojiMetadataRepo dc2 = (EmojiMetadataRepo) request;
                // The dispatcher comes from target and the context from extra. target must be a
                // MessageDispatcher even when the request is skipped, because both branches send
                // to it.
                final MessageDispatcher uiMainHandler1 = (MessageDispatcher) dc2.target;
                final String strReportFreeTrial = (String) dc2.url;
                if (g1_2.g((Context) dc2.extra) && strReportFreeTrial != null) {
                    KeyValuePair resultObj1;
                    while (true) {
                        String strResultMessage1 = null;
                        String strErrorMessage1 = null;
                        HttpURLConnection connection = null;
                        try {
                            connection = android.support.v4.media.session.a_2.B(strReportFreeTrial, "GET");
                            final int responseCode = connection.getResponseCode();
                            Logger2.info("TDStockReqFreeTrial", "HttpStatus:" + responseCode + "," + connection.getResponseMessage());
                            if (responseCode != java.net.HttpURLConnection.HTTP_OK) {
                                connection.getInputStream().close();
                            } else {
                                final InputStream in = connection.getInputStream();
                                final StringBuffer myBuffer = android.support.v4.media.session.a_2.c(in);
                                strResultMessage1 = android.support.v4.media.session.a_2.a(myBuffer, "Status");
                                strErrorMessage1 = android.support.v4.media.session.a_2.a(myBuffer, "ErrorMessage");
                            }
                        } catch (final IOException ex) {
                            Logger2.error("TDStockReqFreeTrial", "SendDataSub: " + ex.toString());
                            ex.printStackTrace();
                        } catch (final Exception ex) {
                            Logger2.error("TDStockReqFreeTrial", "SendDataSub: " + ex.toString());
                            ex.printStackTrace();
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }

                        // send message to handler
                        resultObj1 = new KeyValuePair(strResultMessage1, strErrorMessage1);

                        // Trace: a non-200 answer leaves both strings null. The first pass then
                        // raises the counter to 1 and waits 200 ms, and the second raises it to 2
                        // and stops. Any non-null Status or ErrorMessage ends the loop at once.
                        if ((strErrorMessage1 != null) || (strResultMessage1 != null) || (++iCurrentCounter1 >= MAX_RETRY_COUNTER)) {
                            break;
                        }

                        // thread wait then connector
                        try {
                            Thread.sleep(200);
                        } catch (final Exception ex) {
                            ErrorLogger.log(ex, new StringBuilder("SendRequest: Ex="), "TDStockReqFreeTrial");
                        }
                    }

                    // send to UI
                    final Message uiMessage1 = new Message();
                    // what is 1 in both branches. The caller tells the outcomes apart by the
                    // KeyValuePair, which holds two nulls when no answer was obtained or the
                    // request was skipped.
                    uiMessage1.what = 1;
                    uiMessage1.obj = resultObj1;
                    uiMainHandler1.sendMessage(uiMessage1);
                } else {
                    final KeyValuePair resultObj1 = new KeyValuePair(null, null);
                    final Message uiMessage1 = new Message();
                    uiMessage1.what = 1;
                    uiMessage1.obj = resultObj1;
                    uiMainHandler1.sendMessage(uiMessage1);
                }

                break;
            case 6: // free trial activation request
                int iCurretCounter2 = 0;

                // Same shape as kind 5 but returning a TrialActivationResult. Only the URL source,
                // the log tag and the result type differ; the retry limit and the 200 ms pause are
                // the same.
                final EmojiMetadataRepo dc3 = (EmojiMetadataRepo) request;
                final MessageDispatcher uiMainHandler2 = (MessageDispatcher) dc3.target;
                final String strActivationScreenLink = (String) dc3.url;

                if (g1_2.g((Context) dc3.extra) && strActivationScreenLink != null) {
                    TrialActivationResult resultObj2;
                    while (true) {
                        String strResultMessage2 = null;
                        String strErrorMessage2 = null;
                        HttpURLConnection connection = null;
                        try {
                            connection = android.support.v4.media.session.a_2.B(strActivationScreenLink, "GET");
                            final int responseCode = connection.getResponseCode();

                            Logger2.info("TDStockReqFreeTrialActivation", "HttpStatus:" + responseCode + "," + connection.getResponseMessage());
                            if (responseCode != java.net.HttpURLConnection.HTTP_OK) {
                                connection.getInputStream().close();
                            } else {
                                final InputStream in = connection.getInputStream();
                                final StringBuffer myBuffer = android.support.v4.media.session.a_2.c(in);
                                strResultMessage2 = android.support.v4.media.session.a_2.a(myBuffer, "Status");
                                strErrorMessage2 = android.support.v4.media.session.a_2.a(myBuffer, "ErrorMessage");
                            }
                        } catch (final IOException ex) {
                            Logger2.error("TDStockReqFreeTrialActivation", "SendDataSub: IOException=" + ex.toString());
                            ex.printStackTrace();
                        } catch (final Exception ex) {
                            Logger2.error("TDStockReqFreeTrialActivation", "SendDataSub: " + ex.toString());
                            ex.printStackTrace();
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }

                        // send message to handler
                        resultObj2 = new TrialActivationResult(strResultMessage2, strErrorMessage2);

                        // At most two requests with a 200 ms pause between them. A non-null Status
                        // or ErrorMessage from a 200 answer stops the loop on the first pass.
                        if ((strErrorMessage2 != null) || (strResultMessage2 != null) || (++iCurretCounter2 >= MAX_RETRY_COUNTER)) {
                            break;
                        }
                        // thread wait then connector
                        try {
                            Thread.sleep(200);
                        } catch (final Exception ex) {
                            ErrorLogger.log(ex, new StringBuilder("SendRequest: Ex="), "TDStockReqFreeTrialActivation");
                        }
                    }

                    // send to UI
                    final Message uiMessage2 = new Message();
                    uiMessage2.what = 1;
                    uiMessage2.obj = resultObj2;
                    uiMainHandler2.sendMessage(uiMessage2);
                } else {
                    // Two nulls signal the skipped request. That is the same shape as a result
                    // whose retry loop ran out without a 200 answer.
                    final TrialActivationResult resultObj2 = new TrialActivationResult(null, null);
                    final Message uiMessage2 = new Message();
                    uiMessage2.what = 1;
                    uiMessage2.obj = resultObj2;
                    uiMainHandler2.sendMessage(uiMessage2);
                }

                break;
            case 7: // free trial verify request
                int iCurretCounter3 = 0;

                // Here extra must be a SessionApplication for the g1_2.g call, unlike kinds 5 and
                // 6, which accept any Context.
                final EmojiMetadataRepo dc4 = (EmojiMetadataRepo) request;

                final MessageDispatcher uiMainHandler3 = (MessageDispatcher) dc4.target;
                final String strActivationScreenLink1 = (String) dc4.url;
                if (g1_2.g((SessionApplication) dc4.extra) && strActivationScreenLink1 != null) {
                    FreeVerifyResult resultObj3;
                    while (true) {
                        String strResultMessage3 = null;
                        String strErrorMessage4 = null;
                        String strErrorMessage5 = null;
                        String strErrorMessage6 = null;
                        HttpURLConnection connection = null;
                        try {
                            connection = android.support.v4.media.session.a_2.B(strActivationScreenLink1, "GET");
                            final int responseCode = connection.getResponseCode();
                            Logger2.info("TDStockReqFreeVerify", "HttpStatus:" + responseCode + "," + connection.getResponseMessage());
                            if (responseCode != java.net.HttpURLConnection.HTTP_OK) {
                                connection.getInputStream().close();
                            } else {
                                final InputStream in = connection.getInputStream();
                                final StringBuffer myBuffer = android.support.v4.media.session.a_2.c(in);
                                strResultMessage3 = android.support.v4.media.session.a_2.a(myBuffer, "Status");
                                strErrorMessage4 = android.support.v4.media.session.a_2.a(myBuffer, "ErrorMessage");
                                // BypassLogin and TDStockErrorMessage are passed through to the
                                // result, but they do not take part in the loop's stop test below.
                                strErrorMessage5 = android.support.v4.media.session.a_2.a(myBuffer, "BypassLogin");
                                strErrorMessage6 = android.support.v4.media.session.a_2.a(myBuffer, "TDStockErrorMessage");
                            }
                        } catch (final IOException ex) {
                            ex.printStackTrace();
                            Logger2.error("TDStockReqFreeVerify", "SendDataSub: IOException=" + ex.toString());
                        } catch (final Exception ex) {
                            Logger2.error("TDStockReqFreeVerify", "SendDataSub: " + ex.toString());
                            ex.printStackTrace();
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }

                        // send message to handler
                        resultObj3 = new FreeVerifyResult(true, strResultMessage3, strErrorMessage4, strErrorMessage5, strErrorMessage6);

                        // This loop stops after three failed passes instead of MAX_RETRY_COUNTER.
                        // Counter values 1 and 2 each wait 200 ms, and the third failure gives 3
                        // and ends the loop.
                        if ((strErrorMessage4 != null) || (strResultMessage3 != null) || (++iCurretCounter3 >= 3)) {
                            break;
                        }

                        // thread wait then connector
                        try {
                            Thread.sleep(200);
                        } catch (final Exception ex) {
                            ErrorLogger.log(ex, new StringBuilder("Handler:SendRequest=>ex:"), "TDStockReqFreeVerify");
                        }
                    }

                    // send to UI
                    final Message uiMessage3 = new Message();
                    uiMessage3.what = 1;
                    uiMessage3.obj = resultObj3;
                    uiMainHandler3.sendMessage(uiMessage3);
                } else {
                    final FreeVerifyResult resultObj3 = new FreeVerifyResult(false, null, null, null, null);
                    final Message uiMessage3 = new Message();
                    uiMessage3.what = 1;
                    uiMessage3.obj = resultObj3;
                    uiMainHandler3.sendMessage(uiMessage3);
                }

                break;
            case 8: // IMEI request
                int iCurretCounter4 = 0;

                final EmojiMetadataRepo dc7 = (EmojiMetadataRepo) request;

                final MessageDispatcher uiMainHandler5 = (MessageDispatcher) dc7.target;
                final String strLinkIMEI = (String) dc7.url;
                // extra must be a SplashActivity for the g1_2.g call, and target a
                // MessageDispatcher for either branch's reply.
                if (g1_2.g((SplashActivity) dc7.extra) && strLinkIMEI != null) {
                    ImeiLoginResult resultIMEI;
                    while (true) {
                        // Starts as the empty string, not null, on each pass. It becomes null only
                        // when a non-200 answer's stream closes without error, so only that case
                        // is retried. An exception before that point, unless it names
                        // SSLException, leaves it empty, which ends the loop and reports an empty
                        // code.
                        String strResultMessage5 = "";
                        String strLogin = null;
                        String strPassword = null;
                        HttpURLConnection connection = null;
                        try {
                            connection = android.support.v4.media.session.a_2.B(strLinkIMEI, "GET");
                            final int responseCode = connection.getResponseCode();
                            Logger2.info("TDStockReqIMEI", "HttpStatus:" + responseCode + "," + connection.getResponseMessage());
                            if (responseCode != java.net.HttpURLConnection.HTTP_OK) {
                                connection.getInputStream().close();
                                strResultMessage5 = null;
                            } else {
                                final InputStream in = connection.getInputStream();
                                final StringBuffer myBuffer = android.support.v4.media.session.a_2.c(in);
                                final String strResponseCode = android.support.v4.media.session.a_2.a(myBuffer, "ResponseCode");
                                strLogin = android.support.v4.media.session.a_2.a(myBuffer, "Login");
                                strPassword = android.support.v4.media.session.a_2.a(myBuffer, "Password");
                                // the response code only counts once all fields were read
                                strResultMessage5 = strResponseCode;
                            }
                        } catch (final IOException ex) {
                            ex.printStackTrace();
                            final String strErrorMessage9 = ex.toString();
                            Logger2.error("TDStockReqIMEI", "SendDataSub: IOException=" + strErrorMessage9);
                            // An IOException whose text contains SSLException is reported as code
                            // "1" with null login and null password. Because the code is then
                            // non-null, the loop ends without a retry.
                            if ((strErrorMessage9 != null) && (strErrorMessage9.contains("SSLException"))) {
                                strResultMessage5 = "1";
                            }
                        } catch (final Exception ex) {
                            Logger2.error("TDStockReqIMEI", "SendDataSub: " + ex.toString());
                            ex.printStackTrace();
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }

                        // send message to handler
                        resultIMEI = new ImeiLoginResult(strResultMessage5, strLogin, strPassword, true);

                        // Trace: two retryable failures give counter values 1 and 2 with 200 ms
                        // waits. The third gives 3 and stops with a null code, so at most three
                        // requests go out.
                        if ((strResultMessage5 != null) || (++iCurretCounter4 >= 3)) {
                            break;
                        }

                        // thread wait then connector
                        try {
                            Thread.sleep(200);
                        } catch (final Exception ex) {
                            ErrorLogger.log(ex, new StringBuilder("Handler:SendRequest=>ex:"), "TDStockReqIMEI");
                        }
                    }

                    // send to UI
                    final Message uiMessage5 = new Message();
                    uiMessage5.what = 1;
                    uiMessage5.obj = resultIMEI;
                    uiMainHandler5.sendMessage(uiMessage5);
                } else {
                    // The last argument is false only here, marking the skipped request. Every
                    // attempted request, successful or not, is reported with true.
                    final ImeiLoginResult resultIMEI = new ImeiLoginResult(null, null, null, false);
                    final Message uiMessage5 = new Message();
                    uiMessage5.what = 1;
                    uiMessage5.obj = resultIMEI;
                    uiMainHandler5.sendMessage(uiMessage5);
                }

                break;
            case 9:
                sendPing();

                break;
            case THREAD_CONNECT:
                ((ConnectionRunnable) request).run();

                break;
            case THREAD_LOGOUT:
                // Uses push2.PushClient, a different class from the app.error.PushClient used
                // elsewhere in this class. The push hosts are cleared, and both the mobile and
                // wifi push settings are set to 0, only when the store has hosts. With none,
                // nothing changes.
                final push2.PushClient mClient = (push2.PushClient) request;
                final PushHeartBeatStore mStore = mClient.dbHelper;
                if (mStore.hasPushHosts()) {
                    try {
                        mStore.clearPushHosts();
                        SharedPrefsManager.getTdpushInstance().setTdpushSettingMobile(0);
                        SharedPrefsManager.getTdpushInstance().setTdpushSettingWifi(0);
                    } catch (final Exception ex) {
                        break;
                    }
                }
                break;
            case 12:
                initLorneFen();

                break;
            case 13:
                changePassword();
                break;
            case 14:
                changeSecondaryPassword();
                break;
            case 15:
                forgetPassword();
                break;
            case 16:
                getClientIpoEnquiry();
                break;
            case 17:
                getStockDetailQuote();
                break;
            case 18:
                getIPOMasterEnquiry();
                break;
            case 19:
                getMultipleOrder();
                break;
            case 20:
                fetchPortfolio();
                break;
            case 21:
                fetchStock();
                break;
            case 22:
                fetchEdda();
                break;
            case 23:
                runEnquiry();
                break;
            case 24:
                runGetEddi();
                break;
            case 25:
                runDdiEnquiry();
                break;
            case 26:
                runIpoOrder();
                break;
            case 27:
                runLogin();
                break;
            case 28:
                performSecondaryLogin();
                break;
            default: {
                final Message message = new Message();
                // app.trade.TradeRequest is a different class from the app.portfolio.TradeRequest
                // cast in the other methods. When enabled is true, no request is sent: the thread
                // waits 700 ms under the lock and then reports success.
                final boolean isThreaded = ((app.trade.TradeRequest) request).enabled;
                boolean loggedOut = true;
                // Holding syncLock orders the logout's SeqNo and session key against the other
                // SOAP requests, which take the same lock for their whole exchange.
                synchronized (SessionManager.syncLock) {
                    if (isThreaded) {
                        try {
                            Thread.sleep(700);

                        } catch (final InterruptedException e) {
                            e.printStackTrace();

                            Logger2.info("TradeLogout", "SendData=>Exception: " + e.toString());

                        }
                    } else {
                        // When g1_2.g rejects requestInfo, no request is sent and the logout
                        // reports what 0. The local session info is still reset below.
                        if (g1_2.g(((app.trade.TradeRequest) request).requestInfo)) {
                            final SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            ((app.trade.TradeRequest) request).request.addProperty("SeqNo", SessionManager.nextCounter());
                            ((app.trade.TradeRequest) request).request.addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey + ",logout," + SessionManager.buildSessionCookie(((app.trade.TradeRequest) request).orderRef, ((app.trade.TradeRequest) request).newRef, ((app.trade.TradeRequest) request).token));
                            mEnvelope.setOutputSoapObject(((app.trade.TradeRequest) request).request);
                            try {
                                final String serviceName = "MangoServiceSoap";
                                final SoapTransport transport = new SoapTransport(((app.trade.TradeRequest) request).requestInfo, "https://trading.example/dbb_admin/mango/", 3, false);
                                transport.call(serviceName, mEnvelope);

                            } catch (final SocketTimeoutException e) {
                                e.printStackTrace();
                                Logger2.error("TradeLogout", "Timeout: " + e.toString());
                                // Any failure, including a timeout, reports what 0. The reset
                                // below still runs, so local state is cleared either way.
                                loggedOut = false;
                            } catch (final Exception e) {
                                e.printStackTrace();
                                Logger2.error("TradeLogout", e.toString());
                                loggedOut = false;
                            }
                        } else {
                            loggedOut = false;
                        }
                    }
                }

                if (loggedOut) {
                    message.what = 1;
                } else {
                    message.what = 0;
                }
                // Runs after the lock is released and in every outcome, including the enabled
                // shortcut. Local session state is therefore cleared even when the server never
                // received the logout.
                SessionManager.resetAllInfo();
                ((app.trade.TradeRequest) request).handler.sendMessage(message);
            }
        }
    }



    // Pings the ad service with the given query parameters
    private final void sendPing() {
        // Keys and values must be Strings. The unchecked casts make the loop throw
        // ClassCastException at the first non-String key or value, and that is not among the
        // exceptions caught below. appendQueryParameter encodes each pair, so the values can be
        // passed raw.
        HashMap params = (HashMap) this.request;
        Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
        for (String key : (Set<String>) params.keySet()) {
            builder.appendQueryParameter(key, (String) params.get(key));
        }
        String url = builder.build().toString();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int responseCode = connection.getResponseCode();
                // Any 2xx code counts as success. Other codes only log a warning; nothing is
                // retried or reported to a caller.
                if (responseCode < 200 || responseCode >= 300) {
                    Log.w("HttpUrlPinger", "Received non-success response code " + responseCode
                            + " from pinging URL: " + url);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IndexOutOfBoundsException e) {
            Log.w("HttpUrlPinger", "Error while parsing ping URL: " + url + ". " + e.getMessage(), e);
        } catch (IOException | RuntimeException e) {
            Log.w("HttpUrlPinger", "Error while pinging URL: " + url + ". " + e.getMessage(), e);
        }
    }

    // Fills the push store with the default servers when it has none yet
    private final void initLorneFen() {
        try {
            // The store is opened with the context of the NetworkMonitor request.
            // PushServerConfig.fetchServerList runs only when the store holds no hosts, and a null
            // or empty list inserts nothing.
            PushHeartBeatStore store = new PushHeartBeatStore((Context) ((NetworkMonitor) this.request).context);
            if (!store.hasPushHosts()) {
                ArrayList servers = PushServerConfig.fetchServerList();
                if (servers != null && servers.size() > 0) {
                    store.insertPushHosts(servers);
                }
            }
            // The helper is closed after use whether or not hosts were inserted. Any exception,
            // including one from close, is swallowed, so a failure leaves the store as it was up
            // to that point.
            SQLiteOpenHelper dbHelper = (DatabaseHelper) store.target;
            if (dbHelper != null) {
                dbHelper.close();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private final void changePassword() {
        Message msg = new Message();
        // For this kind, request.request is the activity and eventListener is the SOAP body, the
        // reverse of most other methods here. A canceled request waits 700 ms and returns code "3"
        // when the body's Language property ends with a comma, and "9" otherwise; both are marked
        // successful.
        TradeRequest request = (TradeRequest) this.request;
        boolean canceled = request.canceled;
        LoginInfo ret;

        // The whole exchange, including the network call, runs under SessionManager.syncLock. Requests
        // in this class therefore never overlap, and SeqNo values are sent in the order
        // nextCounter hands them out.
        synchronized (SessionManager.syncLock) {
            String message = null;
            // If request is cancelled without connection to network
            if (canceled) {
                // Fake time delay
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeChangePassword", "SendData=>Exception: " + e.toString());
                }
                String lang = ((SoapObject) request.eventListener).getProperty("Language").toString();
                if (lang.endsWith(","))
                    ret = new LoginInfo("3", null, true);
                else
                    ret = new LoginInfo("9", null, true);
            } else if (!g1_2.g((BaseTradeActivity) request.request)) {
                ret = new LoginInfo(null, null, false);
            }

            // If connected to network
            else {
                SoapObject soapBody = (SoapObject) request.eventListener;
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // SeqNo and Timestamp are added to the caller's SoapObject itself. Sending the
                // same request object again would carry the properties added by the earlier send
                // as well.
                soapBody.addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                soapBody.addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                env.setOutputSoapObject(soapBody);
                SoapObject result = null;
                String statCode = null;
                boolean isConnected = false;
                try {
                    SoapTransport transporter = new SoapTransport((BaseTradeActivity) request.request, "https://broker.example/dbb_admin/mango/", 3, false);
                    transporter.call("MangoServiceSoap", env);
                    result = (SoapObject) env.bodyIn;
                    // isConnected turns true as soon as the call returns, before parsing. A parse
                    // failure afterwards leaves statCode null, and a null code still yields what
                    // 0.
                    isConnected = true;
                    SoapObject soapResult = (SoapObject) result.getProperty("ChangePasswordResult");

                    statCode = SessionManager.getSoapProperty(soapResult, "TradeChangePassword", "StatusCode");
                    message = SessionManager.getSoapProperty(soapResult, "TradeChangePassword", "BrokerMessage");
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger2.error("TradeChangePassword", "Timeout: " + e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("TradeChangePassword", e.toString());
                }

                ret = new LoginInfo(statCode, message, isConnected);
            }
        }

        // Example: a reply with StatusCode "0" gives what 1 with the LoginInfo as obj. A timeout
        // gives a null code and what 0 with no obj.
        if (ret.isSuccess && ret.statusCode != null && ret.statusCode.length() != 0) {
            msg.what = 1;
            msg.obj = ret;
        } else
            msg.what = 0;

        ((MessageDispatcher) ((TradeRequest) this.request).finder).sendMessage(msg);
    }

    private final void changeSecondaryPassword() {
        Message msg = new Message();
        // Here request is the SOAP body and eventListener is the password activity. A canceled
        // request waits 700 ms and yields code "1" with success true.
        TradeRequest request = (TradeRequest) this.request;
        boolean canceled = request.canceled;
        TradeLoginResult ret;

        synchronized (SessionManager.syncLock) {
            // If request is cancelled without connection to network
            if (canceled) {
                // Fake time delay
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeChangeSecondaryPassword", "SendData=>Exception: " + e.toString());
                }

                ret = new TradeLoginResult("1", null, null, true);
            } else if (!g1_2.g((Trade_ChgSecondaryPasswordActivity) request.eventListener)) {
                ret = new TradeLoginResult(null, null, null, false);
            }

            // If connected to network
            else {
                SoapObject soapBody = (SoapObject) request.request;
                try {
                    SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    soapBody.addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                    soapBody.addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                    env.setOutputSoapObject(soapBody);
                    SoapTransport transporter = new SoapTransport((Trade_ChgSecondaryPasswordActivity) request.eventListener, "https://broker.example/dbb_admin/mango/", 3, false);
                    transporter.call("MangoServiceSoap", env);
                    SoapObject result = (SoapObject) env.bodyIn;
                    // UsrMessage is read in addition to StatusCode and BrokerMessage. Any
                    // exception, including one raised while reading the result property, yields a
                    // failed result with all three fields null.
                    SoapObject soapResult = (SoapObject) result.getProperty("ChangeSecondaryPasswordResult");

                    String statCode = SessionManager.getSoapProperty(soapResult, "TradeChangeSecondaryPassword", "StatusCode");
                    String message = SessionManager.getSoapProperty(soapResult, "TradeChangeSecondaryPassword", "BrokerMessage");
                    String usrMessage = SessionManager.getSoapProperty(soapResult, "TradeChangeSecondaryPassword", "UsrMessage");
                    ret = new TradeLoginResult(statCode, message, usrMessage, true);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger2.error("TradeChangeSecondaryPassword", "Timeout: " + e.toString());
                    ret = new TradeLoginResult(null, null, null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("TradeChangeSecondaryPassword", e.toString());
                    ret = new TradeLoginResult(null, null, null, false);
                }
            }
        }

        if (ret.success && ret.statusCode != null && ret.statusCode.length() != 0) {
            msg.what = 1;
            msg.obj = ret;
        } else
            msg.what = 0;

        ((MessageDispatcher) ((TradeRequest) this.request).finder).sendMessage(msg);
    }

    private final void forgetPassword() {
        Message msg = new Message();
        // request.request is the Context and eventListener is the SOAP body. A canceled request
        // waits 700 ms and yields code "1".
        TradeRequest request = (TradeRequest) this.request;
        boolean canceled = request.canceled;
        ResultInfo ret;

        synchronized (SessionManager.syncLock) {
            String message = null;
            // If request is cancelled without connection to network
            if (canceled) {
                // Fake time delay
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeForgetPassword", "SendData=>Exception: " + e.toString());
                }

                ret = new ResultInfo("1", null, true);
            } else if (!g1_2.g((Context) request.request)) {
                ret = new ResultInfo(null, null, false);
            }

            // If connected to network
            else {
                SoapObject soapBody = (SoapObject) request.eventListener;
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapBody.addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                String sessionStr = SessionManager.sessionKey;
                soapBody.addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + sessionStr);
                env.setOutputSoapObject(soapBody);
                SoapObject result = null;
                String statCode = null;
                try {
                    SoapTransport transporter = new SoapTransport((Context) request.request, "https://broker.example/dbb_admin/mango/", 3, false);
                    transporter.call("MangoServiceSoap", env);
                    result = (SoapObject) env.bodyIn;
                    SoapObject soapResult = (SoapObject) result.getProperty("ResetLoginPasswordResult");

                    statCode = SessionManager.getSoapProperty(soapResult, "TradeForgetPassword", "StatusCode");
                    message = SessionManager.getSoapProperty(soapResult, "TradeForgetPassword", "Message");
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger2.error("TradeForgetPassword", "Timeout: " + e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("TradeForgetPassword", e.toString());
                }

                // The result is built with true even after an exception. Only the null status code
                // then turns it into what 0 below.
                ret = new ResultInfo(statCode, message, true);
            }
        }

        if (ret.isSuccess && ret.statusCode != null && ret.statusCode.length() != 0) {
            msg.what = 1;
            msg.obj = ret;
        } else
            msg.what = 0;

        ((MessageDispatcher) ((TradeRequest) this.request).finder).sendMessage(msg);
    }

    private final void getClientIpoEnquiry() {
        Message msg = new Message();
        // A canceled request returns TradeRequest.mockClientIpoEnquiry() with code "1". A live
        // reply gives StatusCode, a Message only when the code is not "0", and the applications
        // list from parseClientIpoApplications.
        TradeRequest request = (TradeRequest) this.request;
        boolean canceled = request.canceled;
        AccountSnapshot ret = null;
        SoapSerializationEnvelope env;

        synchronized (SessionManager.syncLock) {
            if (canceled) {
                // Fake time delay
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetClientIPOEnquiry", "SendData=>Exception: " + e.toString());
                }

                ret = new AccountSnapshot(true, "1", null, TradeRequest.mockClientIpoEnquiry());
            } else if (!g1_2.g((BaseActivity) request.eventListener)) {
                ret = new AccountSnapshot(false, null, null, null);
            }

            // If connected to network
            else {
                SoapObject soapBody = (SoapObject) request.request;
                env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapBody.addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                soapBody.addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                env.setOutputSoapObject(soapBody);

                String statCode, message;
                ArrayList ipoApplications;
                try {
                    SoapTransport transporter = new SoapTransport((BaseActivity) request.eventListener, "https://broker.example/dbb_admin/mango/", 3, false);
                    Logger2.verbose("TradeGetClientIPOEnquiry", "Try sending Data");
                    transporter.call("MangoServiceSoap", env);
                    SoapObject result = (SoapObject) env.bodyIn;
                    Logger2.verbose("TradeGetClientIPOEnquiry", "Parsing Data," + result.toString());
                    SoapObject soapResult = (SoapObject) result.getProperty("IPOClientEnquiryResult");
                    Logger2.debug("TradeGetClientIPOEnquiry", "IPOClientEnquiryResult=" + soapResult.getPropertyCount());
                    statCode = SessionManager.getSoapProperty(soapResult, "TradeGetClientIPOEnquiry", "StatusCode");
                    if (!statCode.equals("0"))
                        message = SessionManager.getSoapProperty(soapResult, "TradeGetClientIPOEnquiry", "Message");
                    else
                        message = null;
                    Logger2.debug("TradeGetClientIPOEnquiry", "statCode=" + statCode + "," + message);
                    ipoApplications = TradeRequest.parseClientIpoApplications(soapResult);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetClientIPOEnquiry", "Timeout: " + e.toString());
                    ipoApplications = null;
                    statCode = null;
                    message = null;
                    ret = new AccountSnapshot(false, null, null, null);
                    // Setting env to null marks the failure. The success block below is then
                    // skipped, and ret keeps the failed snapshot built in this catch.
                    env = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetClientIPOEnquiry", e.toString());
                    ipoApplications = null;
                    statCode = null;
                    message = null;
                    ret = new AccountSnapshot(false, null, null, null);
                    env = null;
                }

                // env is still non-null only when no exception occurred. The parsed list is set on
                // a new BollingerBands(0), which becomes the snapshot's data.
                if (env != null) {
                    BollingerBands bands = new BollingerBands(0);
                    bands.setDeviations(ipoApplications);
                    ret = new AccountSnapshot(true, statCode, message, bands);
                }
            }
        }

        // includeAll and accountCode of AccountSnapshot play the roles of the success flag and the
        // status code. An empty or null code gives what 0 even on a connected reply.
        if (ret.includeAll && ret.accountCode != null && ret.accountCode.length() != 0) {
            msg.what = 1;
            msg.obj = ret;
        } else
            msg.what = 0;

        ((MessageDispatcher) ((TradeRequest) this.request).finder).sendMessage(msg);
    }

    private final void getStockDetailQuote() {
        // Unlike the SOAP methods, this takes no lock and answers through quoter.notifyResult
        // instead of a Message. forceRefresh returns a fixed demo quote for lastStockCode after
        // 700 ms. Otherwise it fetches up to twice, 500 ms apart, through a_2.p or
        // fetchStockDetail, depending on SessionManager.useSseaQuoteApi.
        StockDetailQuoter quoter = (StockDetailQuoter) this.request;
        Context context = quoter.appContext;
        if (quoter.forceRefresh) {
            try {
                Thread.sleep(700);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger2.error("TradeGetStockDetailQuote", "SendData=>Exception: " + e.toString());
            }
            Logger2.verbose("TradeGetStockDetailQuote", "Using Prepared Data");

            // Demo values: previous close 868.5, last 883.5 with bid 883.0 and ask 883.5, volume
            // 400, spread 0.5, and HKD stored in the open field. Status "0" marks it as a normal
            // answer.
            StockQuote quote = new StockQuote(quoter.lastStockCode, "示範", "Demo");
            quote.setPreviousClose("868.5");
            quote.update("883.5", "883.0", "883.5", true);
            quote.setVolume("400");
            String bigPoint = "0.5";
            quote.setDecimals(bigPoint);
            String currencyShow = "HKD";
            quote.open = currencyShow;

            quoter.notifyResult(true, new StockDetailResult("0", "", quote));
            return;
        }

        if (!g1_2.g(context) || quoter.requestUrl == null) { // not connected or nothing to request
            quoter.notifyResult(false, new StockDetailResult("", "", null));
            return;
        }

        ErrorLogger.appendAndLog(new StringBuilder("SendDataSub=>Request: "), quoter.requestUrl, "TradeGetStockDetailQuote");

        StockDetailResult ret;
        int repeat = 0;
        do {
            ret = null;
            if (SessionManager.useSseaQuoteApi) {
                Logger2.verbose("TradeGetStockDetailQuote", "SendDataSub_SSEA(" + quoter.lastStockCode + ")");
                try {
                    StringBuffer responseStr = a_2.p(quoter.requestUrl);
                    String status = a_2.a(responseStr, "Status");
                    String message = a_2.a(responseStr, "ErrorMessage");
                    String CommodityCode = a_2.a(responseStr, "StockCode");
                    String CommodityDesp = a_2.a(responseStr, "StockName").trim();
                    String CommodityShortDesp = CommodityDesp.trim();
                    String Last = a_2.a(responseStr, "Last");
                    String BidPrice = "";
                    String AskPrice = "";
                    // With excludeBidAsk set, bid and ask stay empty strings. Otherwise both are
                    // passed through NumberFormatUtils.orZero before reaching the quote.
                    if (!quoter.excludeBidAsk) {
                        BidPrice = a_2.a(responseStr, "BidPrice1");
                        AskPrice = a_2.a(responseStr, "AskPrice1");
                        BidPrice = NumberFormatUtils.orZero(BidPrice);
                        AskPrice = NumberFormatUtils.orZero(AskPrice);
                    }
                    // LotSize is stored on the quote through setVolume, the same field fetchStock
                    // fills from its LotSize.
                    String TradedVol = a_2.a(responseStr, "LotSize");
                    String Net = a_2.a(responseStr, "Net");
                    String NetPerc = a_2.a(responseStr, "NetPercentage");
                    String CurrencyCode = a_2.a(responseStr, "CurrencyCode");
                    String PrevClose = a_2.a(responseStr, "Prev");
                    String BidSpread = a_2.a(responseStr, "BidSpread");
                    Logger2.verbose("TradeGetStockDetailQuote", "BidSpread=>" + BidSpread + ",if =null,app hardcode default=0.01");
                    BidSpread = NumberFormatUtils.orDefaultTick(BidSpread);

                    // A non-empty code is padded by padStockCode. An empty code is kept as it is,
                    // so the status check below can detect a failed lookup.
                    String QuoteCode = !CommodityCode.equals("") ? NumberFormatUtils.padStockCode(CommodityCode) : CommodityCode;
                    // create and return quote parameter objects
                    StockQuote quote = new StockQuote(QuoteCode, CommodityDesp, CommodityShortDesp);
                    quote.setPreviousClose(PrevClose);
                    quote.update(Last, BidPrice, AskPrice, true);
                    quote.setChange(Net, NetPerc);
                    quote.setVolume(TradedVol);
                    quote.open = CurrencyCode;
                    try {
                        // Parsing and reprinting normalizes the spread; for example "0.010"
                        // becomes "0.01" and "1" becomes "1.0". An unparsable value is only
                        // logged, and the quote is returned without this setDecimals call.
                        quote.setDecimals(String.valueOf(Double.parseDouble(BidSpread)));
                    } catch (Exception e) {
                        Logger2.error("TradeGetStockDetailQuote", "BidSpread parse: " + e.toString());
                    }

                    // When the server gives no Status, one is derived. A returned StockCode means
                    // "0". No code means "-2", with the Quote_Lookup_null string as the message
                    // unless the server sent one.
                    if (status.equals("")) {
                        if (!CommodityCode.equals(""))
                            status = "0";
                        else {
                            status = "-2";
                            if (message.equals(""))
                                message = context.getResources().getString(R.string.Quote_Lookup_null);
                        }
                    }

                    Logger2.verbose("TradeGetStockDetailQuote", "SendDataSub: Status=".concat(status));

                    ret = new StockDetailResult(status, message, quote);
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetStockDetailQuote", "SendDataSub=>IOException: " + e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.log(e, new StringBuilder("SendDataSub=>Exception: "), "TradeGetStockDetailQuote");
                }
            } else {
                // fetchStockDetail may return null, which triggers the same retry as a failed SSEA
                // fetch.
                ret = quoter.fetchStockDetail();
            }

            if (ret != null)
                break;

            // Retry
            repeat++;
            // Trace: a first null result gives repeat 1 and waits 500 ms, and a second gives 2 and
            // stops, so there are at most two attempts.
            if (repeat >= 2)
                break;

            Logger2.verbose("TradeGetStockDetailQuote", "SendRequest: Retry performed: " + repeat);
            try {
                Thread.sleep(500);
            } catch (Exception et) {
                ErrorLogger.log(et, new StringBuilder("SendRequest: Ex="), "TradeGetStockDetailQuote");
            }
        } while (true);

        // After two failures the quoter still gets notifyResult(true) with an empty status and an
        // empty StockQuote, rather than null.
        if (ret == null)
            ret = new StockDetailResult("", "", new StockQuote("", "", ""));

        quoter.notifyResult(true, ret);
    }


    private final void getIPOMasterEnquiry() {
        Message message = new Message();
        TradeRequest tradeRequest = (TradeRequest) this.request;
        // A canceled request returns mockIpoMasterEnquiry() with code "1". A live reply is parsed
        // by parseIpoMasterEnquiry into a new BollingerBands(0), and Message is read only when
        // StatusCode is not "0".
        boolean canceled = tradeRequest.canceled;

        AccountSnapshot result;
        // Requests are serialized on the shared session lock
        synchronized (SessionManager.syncLock) {
            // The wait below runs while SessionManager.syncLock is held, so every other request
            // on that lock is held back for the same 700 ms.
            if (canceled) {
                // Canned sample data after a short delay
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetIPOMasterEnquiry", "SendData=>Exception: " + e.toString());
                }
                result = new AccountSnapshot(true, "1", null, TradeRequest.mockIpoMasterEnquiry());
            } else if (!g1_2.g((BaseActivity) tradeRequest.eventListener)) {
                result = new AccountSnapshot(false, null, null, null);
            } else {

                // 110 is the numeric value of SoapEnvelope.VER11, the version the earlier methods
                // pass by name.
                SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) tradeRequest.request).addProperty("SeqNo", SessionManager.nextCounter());
                ((SoapObject) tradeRequest.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                soapSerializationEnvelope.setOutputSoapObject((SoapObject) tradeRequest.request);
                // result stays null through a successful call because only the catches assign it.
                // A null result after the try therefore means success and is replaced by the
                // parsed snapshot.
                result = null;
                String statusCode = null;
                String statusMessage = null;
                BollingerBands ipoMaster = null;
                try {
                    SoapTransport androidHttpTransport = new SoapTransport((BaseActivity) tradeRequest.eventListener, "https://broker.example/service/", 3, false);
                    Logger2.verbose("TradeGetIPOMasterEnquiry", "Try sending Data");
                    androidHttpTransport.call("MangoServiceSoap", soapSerializationEnvelope);
                    SoapObject bodyIn = (SoapObject) soapSerializationEnvelope.bodyIn;
                    Logger2.verbose("TradeGetIPOMasterEnquiry", "Parsing Data," + bodyIn.toString());
                    SoapObject soapObject = (SoapObject) bodyIn.getProperty("IPOMasterEnquiryResult");
                    Logger2.debug("TradeGetIPOMasterEnquiry", "IPOMasterEnquiryResult=" + soapObject.getPropertyCount());
                    statusCode = SessionManager.getSoapProperty(soapObject, "TradeGetIPOMasterEnquiry", "StatusCode");
                    statusMessage = statusCode.equals("0") ? null : SessionManager.getSoapProperty(soapObject, "TradeGetIPOMasterEnquiry", "Message");
                    Logger2.debug("TradeGetIPOMasterEnquiry", "statCode=" + statusCode + "," + statusMessage);
                    ipoMaster = new BollingerBands(0);
                    TradeRequest.parseIpoMasterEnquiry(ipoMaster, soapObject);
                } catch (SocketTimeoutException socketTimeoutException) {
                    socketTimeoutException.printStackTrace();
                    Logger2.error("TradeGetIPOMasterEnquiry", "Timeout: " + socketTimeoutException.toString());
                    result = new AccountSnapshot(false, null, null, null);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Logger2.error("TradeGetIPOMasterEnquiry", exception.toString());
                    result = new AccountSnapshot(false, null, null, null);
                }
                if (result == null) {
                    result = new AccountSnapshot(true, statusCode, statusMessage, ipoMaster);
                }
            }
        }
        // The double negation reads as: includeAll is true and accountCode is non-null and
        // non-empty.
        if (!(!result.includeAll || result.accountCode == null || result.accountCode.length() == 0)) {
            message.what = 1;
            message.obj = result;
        } else {
            message.what = 0;
        }
        ((MessageDispatcher) tradeRequest.finder).sendMessage(message);
    }

    private final void getMultipleOrder() {
        Message message = new Message();
        TradeRequest tradeRequest = (TradeRequest) this.request;
        // A canceled request returns mockMultipleOrders() with code "0" and a fixed sample HTML
        // page. A live reply gives StatusCode, HTML and buttons. Code "0" adds the parsed trades;
        // any other code adds the Message instead.
        boolean canceled = tradeRequest.canceled;

        QuoteRequest result;
        // Requests are serialized on the shared session lock
        synchronized (SessionManager.syncLock) {
            if (canceled) {
                // Canned sample data after a short delay
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetMultipleOrder", "SendData=>Exception: " + e.toString());
                }
                // The canned page fills the QuoteRequest's last argument, the same slot that holds
                // the server's HTML value on a live call.
                result = new QuoteRequest(true, "0", null, TradeRequest.mockMultipleOrders(), "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"\n" +
                        "                                           \"http://www.w3.org/TR/html4/loose.dtd\">\n" +
                        "                                           <html>\n" +
                        "                                           <head>\n" +
                        "                                           <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                        "                                           <title>table</title>\n" +
                        "                                           <style type=\"text/css\">\n" +
                        "                                           <!--\n" +
                        "                                           body {\n" +
                        "                                           \tmargin-left: 0px;\n" +
                        "                                           \tmargin-top: 0px;\n" +
                        "                                           \tmargin-right: 0px;\n" +
                        "                                           \tmargin-bottom: 0px;\n" +
                        "                                           }\n" +
                        "                                           -->\n" +
                        "                                           td{\n" +
                        "                                              font-size:18px; \n" +
                        "                                              font-family:Arial, Helvetica, sans-serif;\n" +
                        "                                              line-height:175%;\n" +
                        "                                              \n" +
                        "                                           }\n" +
                        "                                           .tr_01{\n" +
                        "                                             background-color:#191919;\n" +
                        "                                             \n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .tr_02{\n" +
                        "                                             background-color:#333333;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .tr_03{\n" +
                        "                                             background-color:#4D4D4D;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_001{\n" +
                        "                                             font-size:19px; \n" +
                        "                                             color:#D58404;\n" +
                        "                                             font-weight:bold;\n" +
                        "                                             border-top:solid 1px #000000;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_002{\n" +
                        "                                             font-size:19px; \n" +
                        "                                             color:#4CC0E1;\n" +
                        "                                             font-weight:bold;\n" +
                        "                                             border-top:solid 1px #000000;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_011{\n" +
                        "                                             font-size:18px; \n" +
                        "                                             color:#BFBFBF;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_01{\n" +
                        "                                             font-size:15px; \n" +
                        "                                             font-weight:bold;\n" +
                        "                                             color:#D58404;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_02{\n" +
                        "                                             font-size:18px; \n" +
                        "                                             color:#BFBFBF;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_031{\n" +
                        "                                             font-size:18px; \n" +
                        "                                             color:#4CC0E1;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_032{\n" +
                        "                                             font-size:18px; \n" +
                        "                                             color:#FF0000;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_0210{\n" +
                        "                                             font-size:18px; \n" +
                        "                                             color:#BFBFBF;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_04{\n" +
                        "                                             font-size:18px; \n" +
                        "                                             color:#04EC33;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_05{\n" +
                        "                                             font-size:19px; \n" +
                        "                                             color:#D58404;\n" +
                        "                                             font-weight:bold;\n" +
                        "                                             border-top:solid 1px #000000;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_06{\n" +
                        "                                             font-size:19px; \n" +
                        "                                             color:#4CC0E1;\n" +
                        "                                             font-weight:bold;\n" +
                        "                                             border-top:solid 1px #000000;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_071{\n" +
                        "                                             font-size:18px; \n" +
                        "                                             color:#BFBFBF;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_072{\n" +
                        "                                             font-size:18px; \n" +
                        "                                             color:#FF0000;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           .td_08{\n" +
                        "                                             font-size:17px; \n" +
                        "                                             color:#04EC33;\n" +
                        "                                             border-bottom:solid 1px #000000;\n" +
                        "                                           }\n" +
                        "                                           \n" +
                        "                                           </style></head>\n" +
                        "                                           <BODY bgcolor=\"000000\">\n" +
                        "                                           <table width=\"800\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                        "                                             <tr class=\"tr_02\">\n" +
                        "                                               <td height=\"2\"></td>\n" +
                        "                                             </tr>\n" +
                        "                                             <tr class=\"tr_02\">\n" +
                        "                                               <td valign=\"top\">\n" +
                        "                                           \t\t<table width=\"99%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n" +
                        "                                           <tr align=\"left\" class=\"tr_01\">\n" +
                        "                                           <td width=\"7%\" align=\"left\" class=\"td_01\">\u7de8\u865f</Td><td width=\"12%\" align=\"left\" class=\"td_01\">\u540d\u7a31</Td><td width=\"7%\" align=\"left\" class=\"td_01\">\u8cb7/\u8ce3</Td><td width=\"10%\" align=\"center\" class=\"td_01\">\u50f9\u683c</Td><td width=\"12%\" align=\"center\" class=\"td_01\">\u6578\u91cf</Td><td width=\"12%\" align=\"center\" class=\"td_01\">\u5df2\u6210</Td><td width=\"8%\" align=\"left\" class=\"td_01\">\u72c0\u6cc1</Td><td width=\"22%\" align=\"left\" class=\"td_01\">\u6642\u9593</Td><td width=\"10%\" align=\"left\" class=\"td_01\">\u53c3\u7167</Td>\n" +
                        "                                           </tr>\n" +
                        "                                           <tr align=\"left\" class=\"tr_02\">\n" +
                        "                                           <td align=\"left\" class=\"td_011\">08336</td><td align=\"left\" class=\"td_011\">\u96fb\u8a0a\u6578\u78bc</td><td align=\"left\" class=\"td_031\">\u8cb7\u5165</td><td align=\"right\" class=\"td_011\">$3.820</td><td align=\"right\" class=\"td_04\">1,000</td><td align=\"right\" class=\"td_04\">0</td><td align=\"left\" class=\"td_071\">\u65b0\u55ae</td><td align=\"left\" class=\"td_08\">2016-10-07 15:34:39</td><td align=\"left\" class=\"td_04\">990733</td>\n" +
                        "                                           </tr>\n" +
                        "                                           \n" +
                        "                                                 <tr align=\"left\" class=\"tr_02\">\n" +
                        "                                                   <td height=\"2\" colspan=\"4\" align=\"left\"></td>\n" +
                        "                                                   </tr>\n" +
                        "                                                 <tr align=\"left\" class=\"tr_03\">\n" +
                        "                                                   <td align=\"right\" class=\"td_001\">\u5c0f\u8a08:</td>\n" +
                        "                                           \t\t<td colspan=\"3\" align=\"left\" class=\"td_002\">$0</td>\n" +
                        "                                                   </tr>\n" +
                        "                                               </table></td>\n" +
                        "                                             </tr>\n" +
                        "                                             <tr class=\"tr_02\">\n" +
                        "                                               <td height=\"2\"></td>\n" +
                        "                                             </tr>\n" +
                        "                                           </table>\n" +
                        "                                           </body>\n" +
                        "                                           </html>");
            } else if (!g1_2.g((Context) tradeRequest.eventListener)) {
                result = new QuoteRequest(false, null, null, null, null);
            } else {
                SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) tradeRequest.request).addProperty("SeqNo", SessionManager.nextCounter());
                ((SoapObject) tradeRequest.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                soapSerializationEnvelope.setOutputSoapObject((SoapObject) tradeRequest.request);
                result = null;
                String statusCode = null;
                String html = null;
                String buttons = null;
                String statusMessage = null;
                List tradeList = null;
                try {
                    SoapTransport androidHttpTransport = new SoapTransport((Context) tradeRequest.eventListener, "https://broker.example/service/", 3, false);
                    androidHttpTransport.call("MangoServiceSoap", soapSerializationEnvelope);
                    // The envelope's body must contain MultipleOrderResult. A failure here or in
                    // the reads after it lands in the outer catch and yields a failed
                    // QuoteRequest.
                    SoapObject soapObject = (SoapObject) ((SoapObject) soapSerializationEnvelope.bodyIn).getProperty("MultipleOrderResult");
                    statusCode = SessionManager.getSoapProperty(soapObject, "TradeGetMultipleOrder", "StatusCode");
                    SessionManager.getSoapProperty(soapObject, "TradeGetMultipleOrder", "ReturnHtml");
                    html = SessionManager.getSoapProperty(soapObject, "TradeGetMultipleOrder", "HTML");
                    buttons = SessionManager.getSoapProperty(soapObject, "TradeGetMultipleOrder", "buttons");
                    if (statusCode.equals("0")) {
                        // A failure while reading trades keeps the ones read so far
                        try {
                            SoapObject tradesObj = (SoapObject) soapObject.getProperty("trades");
                            // An element whose string form is anyType{} is treated as empty. That,
                            // or a count of 0, leaves tradeList null, and the result then carries
                            // an empty list.
                            if (tradesObj != null && !tradesObj.toString().equals("anyType{}")) {
                                int tradeCount = tradesObj.getPropertyCount();
                                if (tradeCount != 0) {
                                    tradeList = new ArrayList();
                                    for (int i = 0; i < tradeCount; i++) {
                                        SoapObject tradeItem = (SoapObject) tradesObj.getProperty(i);
                                        String orderNo = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "OrderNo");
                                        String stockCode = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "StockCode");
                                        String timeStamp = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "TimeStamp");
                                        String price = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "Price");
                                        String qty = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "Qty");
                                        String orderType = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "OrderType");
                                        String side = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "OrderSide");
                                        String osQty = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "OSQty");
                                        String filledQty = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "FilledQty");
                                        String cancelledQty = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "CancelledQty");
                                        String orderStatusCode = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "StatusCode");
                                        String statusName = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "StatusName");
                                        String stockEngName = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "EngName");
                                        String stockCHIName = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "ChineseName");
                                        String prevClose = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "Prevclose");
                                        String channel = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "Channel");
                                        String cur = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "Cur");
                                        String detail = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "Detail");
                                        String allowModify = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "AllowModify");
                                        String allowCancel = SessionManager.getSoapProperty(tradeItem, "TradeGetMultipleOrder", "AllowCancel");
                                        // Each trade is filled in three steps: stock identity and
                                        // currency, then order fields, then status and allowed
                                        // actions. Detail is set only when it is non-empty.
                                        TradeBatchRecord tradeBatchRecord = new TradeBatchRecord(stockCode, stockCHIName, stockEngName, prevClose, cur);
                                        tradeBatchRecord.setOrderInfo(orderNo, price, orderType, side, qty, channel, timeStamp);
                                        tradeBatchRecord.setStatusInfo(orderStatusCode, statusName, filledQty, cancelledQty, osQty, allowModify, allowCancel);
                                        if (detail != null && !detail.equals("")) {
                                            tradeBatchRecord.setDetail(detail);
                                        }
                                        tradeList.add(tradeBatchRecord);
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            Logger2.error("TradeGetMultipleOrder", "GetInfo: " + exception.toString());
                        }
                    } else {
                        statusMessage = SessionManager.getSoapProperty(soapObject, "TradeGetMultipleOrder", "Message");
                    }
                } catch (SocketTimeoutException socketTimeoutException) {
                    socketTimeoutException.printStackTrace();
                    Logger2.error("TradeGetMultipleOrder", "Timeout: " + socketTimeoutException.toString());
                    result = new QuoteRequest(false, null, null, null, null);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Logger2.error("TradeGetMultipleOrder", exception.toString());
                    result = new QuoteRequest(false, null, null, null, null);
                }
                if (result == null) {
                    // ListHolder(1) is a new holder whose items receive a copy of the parsed
                    // trades; it stays empty when none were read. The buttons string goes to
                    // quoteData.
                    ListHolder listHolder = new ListHolder(1);
                    ArrayList items = listHolder.items;
                    items.clear();
                    if (tradeList != null && tradeList.size() != 0) {
                        items.addAll(tradeList);
                    }
                    result = new QuoteRequest(true, statusCode, statusMessage, listHolder, html);
                    result.quoteData = buttons;
                }
            }
        }
        // Success needs isRealtime and a non-empty accountNo. When finder is null, the message is
        // built but not sent.
        if (!(!result.isRealtime || result.accountNo == null || result.accountNo.length() == 0)) {
            message.what = 1;
            message.obj = result;
        } else {
            message.what = 0;
        }
        Handler handler = (MessageDispatcher) tradeRequest.finder;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }


    private final void fetchPortfolio() {
        Message message = new Message();
        TradeRequest tradeRequest = (TradeRequest) this.request;
        // A canceled request returns mockPortfolio() with code "0". A live reply reads
        // PortfolioResult. Code "0" yields balances and holdings in a BalanceInfo; any other code
        // yields the Message with null balances.
        boolean canceled = tradeRequest.canceled;
        Object lock = SessionManager.syncLock;
        StockQuoteInfo stockQuoteInfoBuildSessionError;
        synchronized (lock) {
            if (canceled) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException iInterruptedException) {
                    iInterruptedException.printStackTrace();
                    Logger2.error("TradeGetPortfolio", "SendData=>Exception: " + iInterruptedException.toString());
                }
                stockQuoteInfoBuildSessionError = new StockQuoteInfo(true, "0", null, TradeRequest.mockPortfolio());
            }
            else if (g1_2.g((Context) tradeRequest.eventListener)) {
                SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) tradeRequest.request).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                ((SoapObject) tradeRequest.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                soapSerializationEnvelope.setOutputSoapObject((SoapObject) tradeRequest.request);
                String indOutMessageStr;
                String purchasePowerStr;
                String prevMarketValueStr;
                String usdCashStr;
                String cnyCashStr;
                String cashStr;
                String indOutStatusCodeStr;
                String buttonsStr;
                List<AmountValue> xdStockInfoList = null;
                BalanceInfo xdBalanceInfo;
                // The labelled block lets each catch set the failed result and skip building
                // BalanceInfo. Java's definite-assignment rules accept the unassigned locals
                // because the block is left before they are read.
                response: {
                    try {
                        new SoapTransport((Context) tradeRequest.eventListener, "https://trading.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", soapSerializationEnvelope);
                        SoapObject soapObject = (SoapObject) soapSerializationEnvelope.bodyIn;
                        SoapObject portfolioResult;
                        portfolioResult = (SoapObject) soapObject.getProperty("PortfolioResult");
                        indOutStatusCodeStr = SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "StatusCode");
                        if (indOutStatusCodeStr.equals("0")) {
                            SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "AccountCode");
                            purchasePowerStr = SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "PurchasePower");
                            prevMarketValueStr = SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "PrevMarketValue");
                            usdCashStr = SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "usdcash");
                            cnyCashStr = SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "cnycash");
                            cashStr = SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "Cash");
                            buttonsStr = SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "buttons");
                            indOutMessageStr = null;
                            // a failure while reading the holdings keeps the entries read so far
                            try {
                                // When the stocks element is null or has no children, the list
                                // stays null and setStocks receives null.
                                SoapObject soapObject2 = (SoapObject) portfolioResult.getProperty("stocks");
                                if (soapObject2 != null) {
                                    int iPropertyCount = soapObject2.getPropertyCount();
                                    if (iPropertyCount != 0) {
                                        xdStockInfoList = new ArrayList<>();
                                        for (int i = 0; i < iPropertyCount; i++) {
                                            SoapObject soapObject3 = (SoapObject) soapObject2.getProperty(i);
                                            String soapProperty = SessionManager.getSoapProperty(soapObject3, "TradeGetPortfolio", "StockCode");
                                            String soapProperty2 = SessionManager.getSoapProperty(soapObject3, "TradeGetPortfolio", "OnHand");
                                            String soapProperty3 = SessionManager.getSoapProperty(soapObject3, "TradeGetPortfolio", "EngName");
                                            String soapProperty4 = SessionManager.getSoapProperty(soapObject3, "TradeGetPortfolio", "ChineseName");
                                            String soapProperty5 = SessionManager.getSoapProperty(soapObject3, "TradeGetPortfolio", "Prevclose");
                                            String soapProperty6 = SessionManager.getSoapProperty(soapObject3, "TradeGetPortfolio", "Rate");
                                            // AmountValue takes code, Chinese name, English name,
                                            // quantity on hand, previous close, currency and rate.
                                            // That order differs from the order of the reads
                                            // above.
                                            xdStockInfoList.add(new AmountValue(soapProperty, soapProperty4, soapProperty3, soapProperty2, soapProperty5, SessionManager.getSoapProperty(soapObject3, "TradeGetPortfolio", "Cur"), soapProperty6));
                                        }
                                    }
                                }
                            } catch (Exception lightX) {
                                lightX.printStackTrace();
                            }
                        }
                        else {
                            indOutMessageStr = SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "Message");
                            buttonsStr = null;
                            purchasePowerStr = null;
                            prevMarketValueStr = null;
                            usdCashStr = null;
                            cnyCashStr = null;
                            cashStr = null;
                        }
                    } catch (SocketTimeoutException socketTimeoutException) {
                        socketTimeoutException.printStackTrace();
                        Logger2.error("TradeGetPortfolio", "Timeout: " + socketTimeoutException.toString());
                        stockQuoteInfoBuildSessionError = new StockQuoteInfo(false, null, null, null);
                        break response;
                    } catch (Exception lightX) {
                        lightX.printStackTrace();
                        Logger2.error("TradeGetPortfolio", lightX.toString());
                        stockQuoteInfoBuildSessionError = new StockQuoteInfo(false, null, null, null);
                        break response;
                    }
                    // BalanceInfo takes PrevMarketValue first, then PurchasePower, Cash, usdcash
                    // and cnycash. A non-zero status code leaves all five null but still produces
                    // a BalanceInfo.
                    xdBalanceInfo = new BalanceInfo(prevMarketValueStr, purchasePowerStr, cashStr, usdCashStr, cnyCashStr);
                    xdBalanceInfo.setStocks(xdStockInfoList);
                    xdBalanceInfo.buttons = buttonsStr;
                    stockQuoteInfoBuildSessionError = new StockQuoteInfo(true, indOutStatusCodeStr, indOutMessageStr, xdBalanceInfo);
                }
            }
            else {
                stockQuoteInfoBuildSessionError = new StockQuoteInfo(false, null, null, null);
            }
        }
        if (stockQuoteInfoBuildSessionError.isRealtime && stockQuoteInfoBuildSessionError.accountNo != null && !stockQuoteInfoBuildSessionError.accountNo.equals("")) {
            message.what = 1;
            message.obj = stockQuoteInfoBuildSessionError;
        }
        else {
            message.what = 0;
        }
        Handler handler = (MessageDispatcher) ((TradeRequest) this.request).finder;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    private final void fetchStock() {
        Message message = new Message();
        // The request here is a SoapRequestManager. started selects the demo quote from
        // buildDemoQuote after 700 ms; lock holds the Context, data the SOAP body, host the stock
        // code, and task the reply dispatcher.
        SoapRequestManager soapRequestManager = (SoapRequestManager) this.request;
        boolean started = soapRequestManager.started;
        Object lock = SessionManager.syncLock;
        StockDetailResult stockDetailResultBuildSessionError;
        synchronized (lock) {
            if (started) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException iInterruptedException) {
                    iInterruptedException.printStackTrace();
                    Logger2.error("TradeGetStock", "SendData=>Exception: " + iInterruptedException.toString());
                }
                Logger2.verbose("TradeGetStock", "Using Prepared Data");
                stockDetailResultBuildSessionError = new StockDetailResult("0", "", soapRequestManager.buildDemoQuote());
            }
            else if (g1_2.g((Context) soapRequestManager.lock)) {
                SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) soapRequestManager.data).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                ((SoapObject) soapRequestManager.data).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                soapSerializationEnvelope.setOutputSoapObject((SoapObject) soapRequestManager.data);
                try {
                    SoapTransport soapTransport = new SoapTransport((Context) soapRequestManager.lock, "https://trading.example/dbb_admin/mango/", 3, false);
                    Logger2.verbose("TradeGetStock", "Try sending Data");
                    soapTransport.call("MangoServiceSoap", soapSerializationEnvelope);
                    SoapObject soapObject = (SoapObject) soapSerializationEnvelope.bodyIn;
                    Logger2.verbose("TradeGetStock", "Parsing Data");
                    SoapObject stockInfoResult;
                    stockInfoResult = (SoapObject) soapObject.getProperty("StockInfoResult");
                    String soapProperty = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "ChineseName");
                    String engName = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "EngName");
                    String soapProperty2 = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "Spread");
                    String soapProperty3 = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "Nominal");
                    String soapProperty4 = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "BID");
                    String soapProperty5 = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "ASK");
                    SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "Open");
                    String soapProperty6 = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "Prevclose");
                    SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "High");
                    SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "Low");
                    SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "Volume");
                    String soapProperty7 = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "LotSize");
                    SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "YearHigh");
                    SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "YearLow");
                    SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "PE");
                    String soapProperty8 = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "Dividend");
                    String soapProperty9;
                    try {
                        soapProperty9 = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "CurrencyCode");
                    } catch (Exception lightX) {
                        Logger2.error("TradeGetStock", "CurrencyCode parse: " + lightX.toString());
                        soapProperty9 = "";
                    }
                    // CurrencyCode defaults to HKD when it is null, empty or cannot be read. A
                    // failed read is logged and does not fail the whole request.
                    if (soapProperty9 == null || soapProperty9.length() == 0) {
                        soapProperty9 = "HKD";
                    }
                    String host = (String) soapRequestManager.host;
                    // The code from host is padded only when it is non-empty and
                    // SessionManager.isNotNumeric returns false. host must be non-null, or equals
                    // throws and the outer catch turns the request into a failed result.
                    String stockCode = !host.equals("") && !SessionManager.isNotNumeric(host) ? NumberFormatUtils.padStockCode(host) : host;
                    StockQuote stockQuote = new StockQuote(stockCode, soapProperty, engName);
                    stockQuote.setPreviousClose(soapProperty6);
                    // Nominal, BID and ASK fill the same positions that Last, BidPrice and
                    // AskPrice fill in getStockDetailQuote. Spread is normalized through Double in
                    // the same way.
                    stockQuote.update(soapProperty3, soapProperty4, soapProperty5, true);
                    stockQuote.setVolume(soapProperty7);
                    stockQuote.open = soapProperty9;
                    try {
                        stockQuote.setDecimals(String.valueOf(Double.parseDouble(soapProperty2)));
                    } catch (Exception lightX) {
                        Logger2.error("TradeGetStock", "BidSpread parse: " + lightX.toString());
                    }
                    // Any parsed reply is marked "0"; the server's own StatusCode is not read in
                    // this method.
                    stockDetailResultBuildSessionError = new StockDetailResult("0", "", stockQuote);
                } catch (SocketTimeoutException socketTimeoutException) {
                    socketTimeoutException.printStackTrace();
                    Logger2.error("TradeGetStock", "Timeout: " + socketTimeoutException.toString());
                    stockDetailResultBuildSessionError = new StockDetailResult("", "", null);
                } catch (Exception lightX) {
                    lightX.printStackTrace();
                    Logger2.error("TradeGetStock", lightX.toString());
                    stockDetailResultBuildSessionError = new StockDetailResult("", "", null);
                }
            }
            else {
                stockDetailResultBuildSessionError = new StockDetailResult("", "", null);
            }
        }
        // The decision uses only the status length. "0", from a live reply or the demo, gives what
        // 1; the empty status of every failure gives what 0.
        if (stockDetailResultBuildSessionError.status.length() == 0) {
            message.what = 0;
        }
        else {
            message.what = 1;
            message.obj = stockDetailResultBuildSessionError;
        }
        ((MessageDispatcher) ((SoapRequestManager) this.request).task).sendMessage(message);
    }

    private final void fetchEdda() {
        Message message = new Message();
        // A canceled request returns code "0". The SOAP action is the request's namespace followed
        // by its name, and the reply's EDDAResult gives StatusCode and Message.
        TradeRequest tradeRequest = (TradeRequest) this.request;
        boolean canceled = tradeRequest.canceled;
        Object lock = SessionManager.syncLock;
        LoginParams loginParamsBuildAuthError;
        synchronized (lock) {
            if (canceled) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException iInterruptedException) {
                    iInterruptedException.printStackTrace();
                    Logger2.error("TradeGetEDDA", "SendData=>Exception: " + iInterruptedException.toString());
                }
                loginParamsBuildAuthError = new LoginParams("0", null, true);
            }
            else if (g1_2.g((BaseActivity) tradeRequest.eventListener)) {
                SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) tradeRequest.request).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                ((SoapObject) tradeRequest.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                soapSerializationEnvelope.setOutputSoapObject((SoapObject) tradeRequest.request);
                try {
                    new SoapTransport((BaseActivity) tradeRequest.eventListener, "https://trading.example/stocktrading/soapapi.php", 3, false).call(((SoapObject) tradeRequest.request).getNamespace() + ((SoapObject) tradeRequest.request).getName(), soapSerializationEnvelope);
                    SoapObject soapObject = (SoapObject) ((SoapObject) soapSerializationEnvelope.bodyIn).getProperty("EDDAResult");
                    loginParamsBuildAuthError = new LoginParams(SessionManager.getSoapProperty(soapObject, "TradeGetEDDA", "StatusCode"), SessionManager.getSoapProperty(soapObject, "TradeGetEDDA", "Message"), true);
                } catch (SocketTimeoutException socketTimeoutException) {
                    socketTimeoutException.printStackTrace();
                    Logger2.error("TradeGetEDDA", "Timeout: " + socketTimeoutException.toString());
                    loginParamsBuildAuthError = new LoginParams(null, null, false);
                } catch (Exception lightX) {
                    lightX.printStackTrace();
                    Logger2.error("TradeGetEDDA", lightX.toString());
                    loginParamsBuildAuthError = new LoginParams(null, null, false);
                }
            }
            else {
                loginParamsBuildAuthError = new LoginParams(null, null, false);
            }
        }
        if (loginParamsBuildAuthError.isRealtime && loginParamsBuildAuthError.accountNo != null && !loginParamsBuildAuthError.accountNo.equals("")) {
            message.what = 1;
            message.obj = loginParamsBuildAuthError;
        }
        else {
            message.what = 0;
        }
        ((MessageDispatcher) ((TradeRequest) this.request).finder).sendMessage(message);
    }




    private final void runEnquiry() {
        QuoteDetail ticker;
        Message msg = new Message();
        // A canceled request returns mockDdaEnquiry() with code "0". A live reply with StatusCode
        // "3" is parsed for registration details and records. Any other code only reads Message
        // into statusName.
        TradeRequest dataContainer = (TradeRequest) this.request;
        boolean canceled = dataContainer.canceled;
        Object obj = SessionManager.syncLock;
        synchronized (obj) {
            if (canceled) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGeteDDAEnquiry", "SendData=>Exception: " + e.toString());
                }
                ticker = new QuoteDetail(true, "0", null, TradeRequest.mockDdaEnquiry());
            } else if (!g1_2.g((BaseActivity) dataContainer.eventListener)) {
                ticker = new QuoteDetail(false, null, null, null);
            } else {
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) dataContainer.request).addProperty("SeqNo", SessionManager.nextCounter());
                ((SoapObject) dataContainer.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                soapEnvelope.setOutputSoapObject((SoapObject) dataContainer.request);
                
                Logger2.verbose("TradeGeteDDAEnquiry", ((SoapObject) dataContainer.request).getNamespace() + ", " + ((SoapObject) dataContainer.request).getName());
                
                try {
                    SoapTransport ht = new SoapTransport((BaseActivity) dataContainer.eventListener, "https://service.example/stocktrading/soapapi.php", 3, false);
                    ht.call(((SoapObject) dataContainer.request).getNamespace() + ((SoapObject) dataContainer.request).getName(), soapEnvelope);
                    SoapObject root = (SoapObject) ((SoapObject) soapEnvelope.bodyIn).getProperty("EDDAEnquiryResult");
                    String statusCode = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "StatusCode");
                    
                    String accountNo = null;
                    String statusName = null;
                    String payerBankAcc = null;
                    String creditorBankAcc = null;
                    String payerName = null;
                    String creditorName = null;
                    String edddaDisclaimer = null;
                    String disableEdda = null;
                    String disableEddaMsg = null;
                    List<TradeEddaItem> recordList = null;
                    
                    // Only code "3" reads the details. For other codes every snapshot field below
                    // stays null and the entries list is empty.
                    if (statusCode.equals("3")) {
                        accountNo = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "eDDARegistered");
                        payerBankAcc = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "PayerBankAcc");
                        SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "RecordCount");
                        SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "Ccy");
                        creditorBankAcc = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "CreditorBankAcc");
                        SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "CreditorBankName");
                        payerName = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "PayerName");
                        SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "PayerBankCode");
                        SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "PayerBankName");
                        SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "DocumentNumber");
                        SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "DocumentType");
                        creditorName = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "CreditorName");
                        SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "CreditorBankCode");
                        edddaDisclaimer = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "eDDADisclaimer");
                        disableEdda = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "DisableEDDA");
                        disableEddaMsg = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "DisableEDDAMessage");
                        
                        // A failing record ends the parsing; the records read so far are kept.
                        try {
                            SoapObject recordsObj = (SoapObject) root.getProperty("Records");
                            if (recordsObj != null) {
                                int recordCount2 = recordsObj.getPropertyCount();
                                if (recordCount2 != 0) {
                                    recordList = new ArrayList<>();
                                }
                                // When the count is 0 recordList stays null, but the loop body
                                // never runs, so add is not reached.
                                for (int i = 0; i < recordCount2; i++) {
                                    SoapObject recordItem = (SoapObject) recordsObj.getProperty(i);
                                    String recordNo = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "RecordNo");
                                    String recPayBankAcc = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "PayerBankAcc");
                                    String eDDARefNo = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "eDDARefNo");
                                    String recCcy = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "Ccy");
                                    String eddaStatus = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "eDDAStatus");
                                    String eddaStatusText = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "eDDAStatusText");
                                    String recCreditorBankAcc = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "CreditorBankAcc");
                                    String recCreditorBankName = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "CreditorBankName");
                                    String eddaStatusMsg = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "eDDAStatusMessage");
                                    String recDocNumber = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "DocumentNumber");
                                    SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "PayerBankCode");
                                    String recPayerBankName = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "PayerBankName");
                                    String limitAmount = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "LimitAmount");
                                    String recDocType = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "DocumentType");
                                    String recCreditorName = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "CreditorName");
                                    String registrationDate = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "RegistrationDate");
                                    SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "CreditorBankCode");
                                    SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "db_record_id");
                                    String recPayerName = SessionManager.getSoapProperty(recordItem, "TradeGeteDDAEnquiry", "PayerName");
                                    // TradeEddaItem takes payer name, reference, payer bank name
                                    // and account, creditor name, creditor bank name and account,
                                    // registration date, status, status text, limit, currency,
                                    // document type and number, and status message, in that order.
                                    recordList.add(new TradeEddaItem(recPayerName, eDDARefNo, recPayerBankName, recPayBankAcc, recCreditorName, recCreditorBankName, recCreditorBankAcc, registrationDate, eddaStatus, eddaStatusText, limitAmount, recCcy, recDocType, recDocNumber, eddaStatusMsg));
                                    Logger2.verbose("TradeGeteDDAEnquiry", recordNo + ", " + recPayBankAcc + ", eDDAStatus=" + eddaStatus + ", eDDAStatusText=" + eddaStatusText);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        statusName = SessionManager.getSoapProperty(root, "TradeGeteDDAEnquiry", "Message");
                    }
                    TradeItemSnapshot snapshot = new TradeItemSnapshot();
                    ArrayList<TradeEddaItem> recordsList = new ArrayList<>();
                    // Snapshot fields do not match the data by name. code holds eDDARegistered,
                    // name the payer name, account the payer bank account, currency the creditor
                    // name, and status the creditor bank account. statusText holds the disclaimer,
                    // amount DisableEDDA and remark DisableEDDAMessage. Readers of
                    // TradeItemSnapshot must use this mapping.
                    snapshot.code = accountNo;
                    snapshot.name = payerName;
                    snapshot.account = payerBankAcc;
                    // entries is a new list that receives a copy of the parsed items. It is empty,
                    // never null, when no records were read.
                    snapshot.entries = recordsList;
                    snapshot.currency = creditorName;
                    snapshot.status = creditorBankAcc;
                    snapshot.statusText = edddaDisclaimer;
                    snapshot.amount = disableEdda;
                    snapshot.remark = disableEddaMsg;
                    recordsList.clear();
                    if (recordList != null && recordList.size() != 0) {
                        recordsList.addAll(recordList);
                    }
                    ticker = new QuoteDetail(true, statusCode, statusName, snapshot);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGeteDDAEnquiry", "Timeout: " + e.toString());
                    ticker = new QuoteDetail(false, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("TradeGeteDDAEnquiry", e.toString());
                    ticker = new QuoteDetail(false, null, null, null);
                }
            }
        }
        // The same success test as elsewhere, written as nested checks. A null finder drops the
        // message.
        if (ticker.isRealtime) {
            String status = ticker.accountNo;
            if (status != null && status.length() != 0) {
                msg.what = 1;
                msg.obj = ticker;
            } else {
                msg.what = 0;
            }
        } else {
            msg.what = 0;
        }
        Handler handler = (MessageDispatcher) ((TradeRequest) this.request).finder;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    private final void runGetEddi() {
        SessionParams eddiParams;
        Message msg = new Message();
        // A canceled request returns code "1". A live reply gives StatusCode and Message from
        // EDDIResult. Both feed a SessionParams marked connected, even when the server's code
        // signals an error.
        TradeRequest dataContainer = (TradeRequest) this.request;
        boolean canceled = dataContainer.canceled;
        Object syncLock = SessionManager.syncLock;
        synchronized (syncLock) {
            if (canceled) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetEDDI", "SendData=>Exception: " + e.toString());
                }
                eddiParams = new SessionParams("1", null, true);
            } else if (!g1_2.g((BaseActivity) dataContainer.eventListener)) {
                eddiParams = new SessionParams(null, null, false);
            } else {
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) dataContainer.request).addProperty("SeqNo", SessionManager.nextCounter());
                ((SoapObject) dataContainer.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                soapEnvelope.setOutputSoapObject((SoapObject) dataContainer.request);

                try {
                    SoapTransport ht = new SoapTransport((BaseActivity) dataContainer.eventListener, "https://service.example/stocktrading/soapapi.php", 3, false);
                    ht.call(((SoapObject) dataContainer.request).getNamespace() + ((SoapObject) dataContainer.request).getName(), soapEnvelope);
                    SoapObject root = (SoapObject) ((SoapObject) soapEnvelope.bodyIn).getProperty("EDDIResult");
                    String statusCode = SessionManager.getSoapProperty(root, "TradeGetEDDI", "StatusCode");
                    String statusText = SessionManager.getSoapProperty(root, "TradeGetEDDI", "Message");
                    eddiParams = new SessionParams(statusCode, statusText, true);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetEDDI", "Timeout: " + e.toString());
                    eddiParams = new SessionParams(null, null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetEDDI", e.toString());
                    eddiParams = new SessionParams(null, null, false);
                }
            }
        }
        if (eddiParams.isRealtime) {
            String accountNo = eddiParams.accountNo;
            if (accountNo == null || accountNo.length() == 0) {
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = eddiParams;
            }
        } else {
            msg.what = 0;
        }
        MessageDispatcher handler = (MessageDispatcher) ((TradeRequest) this.request).finder;
        handler.sendMessage(msg);
    }


    private final void runDdiEnquiry() {
        OrderDetail result;
        Message msg = new Message();
        // A canceled request returns code "0" with no list. A live reply gives status, message,
        // disclaimer, registration and disable flags, and the records, all packed into an
        // EDDIList(9).
        TradeRequest req = (TradeRequest) this.request;
        synchronized (SessionManager.syncLock) {
            if (req.canceled) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGeteDDIEnquiry", "SendData=>Exception: " + e.toString());
                }
                result = new OrderDetail(true, "0", null, null);
            } else if (!g1_2.g((BaseActivity) req.eventListener)) {
                result = new OrderDetail(false, null, null, null);
            } else {
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                ((SoapObject) req.request).addProperty("SeqNo", SessionManager.nextCounter());
                ((SoapObject) req.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                envelope.setOutputSoapObject((SoapObject) req.request);
                Logger2.info("TradeGeteDDIEnquiry", ((SoapObject) req.request).getNamespace() + ", " + ((SoapObject) req.request).getName());
                try {
                    new SoapTransport((BaseActivity) req.eventListener, "https://api.example/stocktrading/soapapi.php", 3, false).call(((SoapObject) req.request).getNamespace() + ((SoapObject) req.request).getName(), envelope);
                    SoapObject result_obj = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("EDDIEnquiryResult");
                    String statusCode = SessionManager.getSoapProperty(result_obj, "TradeGeteDDIEnquiry", "StatusCode");
                    String message = SessionManager.getSoapProperty(result_obj, "TradeGeteDDIEnquiry", "Message");
                    SessionManager.getSoapProperty(result_obj, "TradeGeteDDIEnquiry", "RecordCount");
                    String disclaimer = SessionManager.getSoapProperty(result_obj, "TradeGeteDDIEnquiry", "eDDIDisclaimer");
                    String ddai = SessionManager.getSoapProperty(result_obj, "TradeGeteDDIEnquiry", "eDDARegistered");
                    String disabed = SessionManager.getSoapProperty(result_obj, "TradeGeteDDIEnquiry", "DisableEDDI");
                    String eDDiManual = SessionManager.getSoapProperty(result_obj, "TradeGeteDDIEnquiry", "DisableEDDIMessage");
                    String instruction_date = null;
                    String record_no = null;
                    String status = null;
                    String statusText = null;
                    String statusMsg = null;
                    String instructionAmount = null;
                    String ccy = null;
                    String creditorBankAcc = null;
                    String payerBankAcc = null;
                    String creditorName = null;
                    String refNo = null;
                    String bankName = null;
                    ArrayList<ImmutableTradeRecord> alertsDDI = null;
                    // A record that fails to parse ends the list; the records read before it are kept
                    try {
                        SoapObject item = (SoapObject) result_obj.getProperty("Records");
                        if (item != null) {
                            int item_count = item.getPropertyCount();
                            if (item_count != 0) {
                                alertsDDI = new ArrayList<>();
                            }
                            // The loop stops when i reaches the count. alertsDDI is null only when
                            // the count is 0, and then the loop exits before add.
                            int i = 0;
                            while (true) {
                                if (i >= item_count) {
                                    break;
                                }
                                SoapObject item_ResultDataLine = (SoapObject) item.getProperty(i);
                                record_no = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "RecordNo");
                                payerBankAcc = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "PayerBankAcc");
                                ccy = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "Ccy");
                                instructionAmount = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "InstructionAmount");
                                statusMsg = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "eDDIStatusMessage");
                                creditorBankAcc = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "CreditorBankAcc");
                                SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "CreditorBankName");
                                status = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "eDDIStatus");
                                // Each record's status text is read from the key eDDAStatusText,
                                // while its status comes from eDDIStatus.
                                statusText = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "eDDAStatusText");
                                SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "PayerBankCode");
                                SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "PayerBankName");
                                creditorName = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "CreditorName");
                                refNo = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "eDDIRefNo");
                                instruction_date = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "InstructionDate");
                                SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "CreditorBankCode");
                                SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "db_record_id");
                                bankName = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "PayerName");
                                // ImmutableTradeRecord takes date, reference, status text, status,
                                // status message, payer name (held in bankName), payer account,
                                // creditor name, creditor account, amount and currency.
                                ImmutableTradeRecord record = new ImmutableTradeRecord(instruction_date, refNo, statusText, status, statusMsg, bankName, payerBankAcc, creditorName, creditorBankAcc, instructionAmount, ccy);
                                alertsDDI.add(record);
                                Logger2.info("TradeGeteDDIEnquiry", record_no + ", " + instruction_date + ", eDDIStatus=" + status + ", eDDIStatusText=" + statusText);
                                i++;
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    EDDIList itemList = new EDDIList(9);
                    itemList.eddaRegistered = ddai;
                    itemList.disclaimer = disclaimer;
                    itemList.disableEddi = disabed;
                    itemList.disableEddiMessage = eDDiManual;
                    // records is a new list that receives a copy of the parsed records. It is
                    // empty, not null, when none were read.
                    ArrayList records = new ArrayList<>();
                    itemList.records = records;
                    records.clear();
                    if (alertsDDI != null && alertsDDI.size() != 0) {
                        records.addAll(alertsDDI);
                    }
                    result = new OrderDetail(true, statusCode, message, itemList);
                } catch (SocketTimeoutException ex) {
                    ex.printStackTrace();
                    Logger2.error("TradeGeteDDIEnquiry", "Timeout: " + ex.toString());
                    result = new OrderDetail(false, null, null, null);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    Logger2.error("TradeGeteDDIEnquiry", e3.toString());
                    result = new OrderDetail(false, null, null, null);
                }
            }
        }
        if (result.isRealtime && result.accountNo != null && result.accountNo.length() != 0) {
            msg.what = 1;
            msg.obj = result;
        } else {
            msg.what = 0;
        }
        MessageDispatcher h = (MessageDispatcher) ((TradeRequest) this.request).finder;
        if (h != null) {
            h.sendMessage(msg);
        }
    }

    private final void runIpoOrder() {
        ReflectionResult result;
        Message msg = new Message();
        // The request is a SoapSession. loggedIn selects the canned reply "3" after 700 ms;
        // sessionInfo is the context and soapObject the body. connected chooses the add-order or
        // cancel-order result property, and accountInfo receives the Message.
        SoapSession soapSession = (SoapSession) this.request;
        synchronized (SessionManager.syncLock) {
            if (soapSession.loggedIn) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeClientIPOAddOrCancel", "SendData=>Exception: " + e.toString());
                }
                result = new ReflectionResult("3", null, true);
            } else if (!g1_2.g(soapSession.sessionInfo)) {
                result = new ReflectionResult(null, null, false);
            } else {
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                soapSession.soapObject.addProperty("SeqNo", SessionManager.nextCounter());
                soapSession.soapObject.addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                envelope.setOutputSoapObject(soapSession.soapObject);
                try {
                    new SoapTransport(soapSession.sessionInfo, "https://api.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", envelope);
                    SoapObject result_obj = (SoapObject) envelope.bodyIn;
                    // When connected is true the reply is read from IPOClientAddOrderResult,
                    // otherwise from IPOClientCancelOrderResult. If the body lacks the matching
                    // property the read fails and the result is a failure.
                    SoapObject result_obj2 = soapSession.connected ? (SoapObject) result_obj.getProperty("IPOClientAddOrderResult") : (SoapObject) result_obj.getProperty("IPOClientCancelOrderResult");
                    String statusCode = SessionManager.getSoapProperty(result_obj2, "TradeClientIPOAddOrCancel", "StatusCode");
                    String message = SessionManager.getSoapProperty(result_obj2, "TradeClientIPOAddOrCancel", "Message");
                    result = new ReflectionResult(statusCode, message, true);
                } catch (SocketTimeoutException ex) {
                    ex.printStackTrace();
                    Logger2.error("TradeClientIPOAddOrCancel", "Timeout: " + ex.toString());
                    result = new ReflectionResult(null, null, false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Logger2.error("TradeClientIPOAddOrCancel", e2.toString());
                    result = new ReflectionResult(null, null, false);
                }
            }
        }
        if (result.isRealtime && result.accountNo != null && result.accountNo.length() != 0) {
            msg.what = 1;
            msg.obj = result;
        } else {
            msg.what = 0;
        }
        ((SoapSession) this.request).accountInfo.sendMessage(msg);
    }

    private final void runLogin() {
        TradeLoginResult result;
        Message msg = new Message();
        // A canceled request yields code "1". A live login reads LoginResult. On code "1" with a
        // Services string it starts a new session and stores extra settings from that string.
        LoginRequest loginRequest = (LoginRequest) this.request;
        synchronized (SessionManager.syncLock) {
            if (loginRequest.canceled) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeLogin", "SendData=>Exception: " + e.toString());
                }
                result = new TradeLoginResult("1", null, null, true);
            } else if (!g1_2.g((Trade_LoginActivity) loginRequest.eventListener)) {
                result = new TradeLoginResult(null, null, null, false);
            } else {
                // The labelled block lets both catches set the failed result and skip the
                // post-processing, which needs the parsed fields.
                login:
                {
                    String serviceString;
                    String loginStatusCode;
                    String brokerMessage;
                    String userMessage;
                    String userAccCode;
                    String rdnHints;
                    String rdnCode;
                    String swToken;
                    String swTokenActivationDate;
                    String swTokenActivationExpiryDate;
                    String clientAccCode;
                    String accType;
                    String bioControl;
                    String rdnURLType;
                    String redirectURL;
                    try {
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                        ((SoapObject) loginRequest.request).addProperty("SeqNo", SessionManager.nextCounter());
                        SoapObject soapObject = (SoapObject) loginRequest.request;
                        String timestamp;
                        // Without sessionInfo the request carries only the plain timestamp token
                        // and no session key, unlike the other SOAP methods. With sessionInfo it
                        // carries the login cookie, authentication type, client version, token and
                        // token type.
                        if (!TextUtils.isEmpty((String) loginRequest.sessionInfo)) {
                            timestamp = (String) loginRequest.sessionInfo + ",,login,"
                                    + SessionManager.buildSessionCookie((String) loginRequest.userId, (String) loginRequest.password, (String) loginRequest.pin)
                                    + ",AuthenticationType=" + (String) loginRequest.authType
                                    + ",TDStockVersion=3.7.3.198,Token=" + (String) loginRequest.token
                                    + ",TokenType=" + (String) loginRequest.tokenType;
                        } else {
                            timestamp = SessionManager.buildTimestampToken();
                        }
                        soapObject.addProperty("Timestamp", timestamp);
                        envelope.setOutputSoapObject((SoapObject) loginRequest.request);
                        Trade_LoginActivity la = (Trade_LoginActivity) loginRequest.eventListener;
                        new SoapTransport(la, "https://api.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", envelope);
                        SoapObject result_obj = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("LoginResult");
                        serviceString = SessionManager.getSoapProperty(result_obj, "TradeLogin", "Services");
                        loginStatusCode = SessionManager.getSoapProperty(result_obj, "TradeLogin", "StatusCode");
                        brokerMessage = SessionManager.getSoapProperty(result_obj, "TradeLogin", "BrokerMessage");
                        userMessage = SessionManager.getSoapProperty(result_obj, "TradeLogin", "UsrMessage");
                        userAccCode = SessionManager.getSoapProperty(result_obj, "TradeLogin", "TwoFactorMode");
                        rdnHints = SessionManager.getSoapProperty(result_obj, "TradeLogin", "SecondPwdHints");
                        rdnCode = SessionManager.getSoapProperty(result_obj, "TradeLogin", "RandomCode");
                        swToken = SessionManager.getSoapProperty(result_obj, "TradeLogin", "SWTOKEN_ACTIVATE");
                        swTokenActivationDate = SessionManager.getSoapProperty(result_obj, "TradeLogin", "SWTOKEN_ACTIVATION_DATE");
                        swTokenActivationExpiryDate = SessionManager.getSoapProperty(result_obj, "TradeLogin", "SWTOKEN_ACTIVATE_EXPIRY_DATE");
                        clientAccCode = SessionManager.getSoapProperty(result_obj, "TradeLogin", "ClientAccCode");
                        accType = SessionManager.getSoapProperty(result_obj, "TradeLogin", "AccountType");
                        bioControl = SessionManager.getSoapProperty(result_obj, "TradeLogin", "BioControl");
                        rdnURLType = SessionManager.getSoapProperty(result_obj, "TradeLogin", "RedirectURLType");
                        redirectURL = SessionManager.getSoapProperty(result_obj, "TradeLogin", "RedirectURL");
                    } catch (SocketTimeoutException ex) {
                        ex.printStackTrace();
                        Logger2.error("TradeLogin", "Timeout: " + ex.toString());
                        result = new TradeLoginResult(null, null, null, false);
                        break login;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.error("TradeLogin", e.toString());
                        result = new TradeLoginResult(null, null, null, false);
                        break login;
                    }
                    result = new TradeLoginResult(loginStatusCode, brokerMessage, userMessage, true);
                    // Only code "1" with a non-null Services string copies the extra login fields
                    // and starts a session. Other codes return just the status and the two
                    // messages.
                    if (loginStatusCode.equals("1") && serviceString != null) {
                        result.twoFactorMode = userAccCode;
                        result.secondPwdHints = rdnHints;
                        result.randomCode = rdnCode;
                        // TwoFactorMode and SecondPwdHints are saved only when the mode is
                        // non-blank after trimming.
                        if (userAccCode != null && userAccCode.trim().length() > 0) {
                            SessionManager.saveTwoFactorSettings(userAccCode, rdnHints);
                        }
                        result.swtokenActivate = swToken;
                        result.swtokenActivationDate = swTokenActivationDate;
                        result.swtokenActivateExpiryDate = swTokenActivationExpiryDate;
                        result.clientAccCode = clientAccCode;
                        result.accountType = accType;
                        result.bioControl = bioControl;
                        result.redirectUrlType = rdnURLType;
                        result.redirectUrl = redirectURL;
                        // Services must hold at least two comma-separated parts, or indexing
                        // throws. Parts 0 and 1 start the session, with part 2 or an empty string.
                        // Example: "a,b" starts (a, b, ""). Eight or more parts also store part 7
                        // as usStock, nine part 8 as deviceRegistration, and ten part 9 as the
                        // reset-account flag.
                        String[] arrString = serviceString.split(",");
                        SessionManager.startNewSession(arrString[0], arrString[1], arrString.length > 2 ? arrString[2] : "");
                        if (arrString.length > 7) {
                            String usStock = arrString[7];
                            SharedPreferences preferences = SessionManager.sharedPrefs;
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("usStock", usStock);
                                editor.apply();
                            }
                        }
                        if (arrString.length > 8) {
                            String deviceRegistration = arrString[8];
                            SharedPreferences preferences = SessionManager.sharedPrefs;
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("deviceRegistration", deviceRegistration);
                                editor.apply();
                            }
                        }
                        if (arrString.length > 9) {
                            String resetAccount = arrString[9];
                            SharedPreferences preferences = SessionManager.sharedPrefs;
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("resetTDStockAccount", resetAccount);
                                editor.apply();
                            }
                        }
                        // The account type is kept in memory and, when preferences exist, persisted, even when the
                        // response left it null. apply() updates the preferences in memory at once
                        // and writes to disk later.
                        SessionManager.pendingLoginId = accType;
                        if (SessionManager.sharedPrefs != null) {
                            SharedPreferences.Editor editor = SessionManager.sharedPrefs.edit();
                            editor.putString("accountTypePref", accType);
                            editor.apply();
                        }
                    }
                }
            }
        }
        if (result.success && result.statusCode != null && result.statusCode.length() != 0) {
            msg.what = 1;
            msg.obj = result;
        } else {
            msg.what = 0;
        }
        ((MessageDispatcher) ((LoginRequest) this.request).finder).sendMessage(msg);
    }


	private final void performSecondaryLogin()
	{
		Message message = new Message();
		// eventListener is the Context and request is the SOAP body, and the reply is read from
		// SecondaryPasswordResult. A canceled request yields code "1". Failures log through
		// Logger2.log and yield a failed result with null fields.
		TradeRequest trade_request = (TradeRequest) this.request;
		boolean isCanceled = trade_request.canceled;
		TradeLoginResult result;
		synchronized (SessionManager.syncLock)
		{
			if(isCanceled) {
				// A canceled request is answered with a placeholder success after a short delay.
				try
				{
					Thread.sleep(700L);
				}
				catch(InterruptedException interruptedException)
				{
					interruptedException.printStackTrace();
					Logger2.log("TradeLoginSecondary", "SendData=>Exception: " + interruptedException.toString());
				}
				result = new TradeLoginResult("1", null, null, true);
			} else if(!g1_2.g((Context) trade_request.eventListener)) {
				result = new TradeLoginResult(null, null, null, false);
			} else {
				try
				{
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
					((SoapObject) trade_request.request).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
					String sessionKey = SessionManager.sessionKey;
					String string = SessionManager.buildTimestampToken() + "," + sessionKey;
					((SoapObject) trade_request.request).addProperty("Timestamp", string);
					envelope.setOutputSoapObject((SoapObject) trade_request.request);
					new SoapTransport((Context) trade_request.eventListener, "https://broker.example/admin/mango/", 3, false).call("MangoServiceSoap", envelope);
					SoapObject osoSecondary = (SoapObject)((SoapObject)envelope.bodyIn).getProperty("SecondaryPasswordResult");
					String strStatusCode = SessionManager.getSoapProperty(osoSecondary, "TradeLoginSecondary", "StatusCode");
					String strBrokerMessage = SessionManager.getSoapProperty(osoSecondary, "TradeLoginSecondary", "BrokerMessage");
					String strUsrMessage = SessionManager.getSoapProperty(osoSecondary, "TradeLoginSecondary", "UsrMessage");
					result = new TradeLoginResult(strStatusCode, strBrokerMessage, strUsrMessage, true);
				}
				catch(SocketTimeoutException socketTimeoutException)
				{
					socketTimeoutException.printStackTrace();
					Logger2.log("TradeLoginSecondary", "Timeout: " + socketTimeoutException.toString());
					result = new TradeLoginResult(null, null, null, false);
				}
				catch(Exception exception)
				{
					exception.printStackTrace();
					Logger2.log("TradeLoginSecondary", exception.toString());
					result = new TradeLoginResult(null, null, null, false);
				}
			}
		}
		String statusCode;
		// The assignment inside the condition only caches statusCode. The test is the same
		// success, non-null and non-empty check the other methods use.
		if(result.success && (statusCode = result.statusCode) != null && statusCode.length() != 0) {
			message.what = 1;
			message.obj = result;
		} else {
			message.what = 0;
		}
		((MessageDispatcher) ((TradeRequest) this.request).finder).sendMessage(message);
	}
}
