/*
 * Runs one background job per instance, chosen by kind, with target and payload as Object-typed
 * inputs that each branch casts to the types it needs. Most kinds only post a prepared runnable to
 * an activity's Handler so it executes on that handler's thread. The heavier kinds do one of
 * these: subscribe items on a stream client; send XML requests over HTTP with up to five ordinary
 * retries and five re-logons before reporting a status; forward collected references from a
 * ReferenceQueue to a Handler; keep invalidating a chart image until it is ready; or check a URL's
 * HTTP status before giving it to an activity. The constructors only store fields, so nothing runs
 * until start is called. A kind paired with objects of other types fails with ClassCastException
 * on this thread.
 */
package app.base;

import app.error.BatchSubscribeThread;
import app.error.PushClient;
import app.error.QuotaPooling;
import app.error.SubscriptionHandler;
import app.error.SubscriptionItems;
import app.imageload.ActionReference;
import app.http.StatusCallback;
import app.imageload.ActionRunnable;
import app.task.HighlightTask;
import app.task.TaskRunnable;
import app.task.TaskRunnable2;
import app.index.task.IndexUpdateTask;
import app.monitor.portfolio.PortfolioRefreshTask;
import app.holder.TaggedHolder;
import app.util2.ComponentWrapper;
import app.notification.SharedPrefsManager;
import app.http.LoginSession;
import app.http.StatusData;
import app.http.XmlServiceBase;
import app.async.ResultCode;
import app.dialog.SessionManager;
import app.chart.ScaledImageView;
import app.adapter.TextViewUpdater;
import logging.Logger2;
import logging.ErrorLogger;
import app.transport.SoapTransport;
import app.parser.XmlInfoParser;
import app.core.AppExecutors;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.session.a_2;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.chart.PriceChart;
import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.more.C2DMMessageContentActivity;
import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;

import com.google.android.gms.internal.measurement.g1_2;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each instance performs a single job and then ends. Kinds 2, 3, 5 and 6 loop inside run until
 * their own exit conditions; the rest return after one step.
 */
public final class RequestThread extends Thread {
    /**
     * Object the job acts on: an activity, session, handler, chart, wrapper or runnable, cast by
     * each branch to the type it expects.
     */
    public final Object target;
    /**
     * Second input of the job: a runnable to post, a URL string, a subscription description, a
     * reference queue or a view, again cast per branch.
     */
    public final Object payload;
    /**
     * Selects the branch in run. Values 14 to 28 delegate to the private helpers, and any value
     * outside 0 to 28 behaves like kind 7.
     */
    public final int kind;

    /**
     * Kind 14 hands the TaskRunnable payload to uiHandler so it runs on that handler's thread.
     * There is no null check here, so uiHandler must already be set when this thread runs.
     */
    private final void postAnnouncementAction() {
        BMPIndexCOPListActivity activity = (BMPIndexCOPListActivity) this.target;
        int i = BMPIndexCOPListActivity.listType;
        activity.uiHandler.post((TaskRunnable) this.payload);
        return;
    }

    /**
     * Kind 15 posts the HighlightTask payload and silently skips it while the activity handler is
     * still null.
     */
    private final void postIndexUpdate() {
        IndexActivity activity = (IndexActivity) this.target;
        boolean z = IndexActivity.needsRefresh;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.post((HighlightTask) this.payload);
        }
        return;
    }

    /**
     * Kind 16 does the same null-guarded post as kind 15, with the payload cast to ActionRunnable.
     */
    private final void postIndexTick() {
        IndexActivity activity = (IndexActivity) this.target;
        boolean z = IndexActivity.needsRefresh;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.post((ActionRunnable) this.payload);
        }
        return;
    }

    /**
     * Kind 17 posts a TaskRunnable without checking the handler for null.
     */
    private final void postIndexAction() {
        IndexActivity activity = (IndexActivity) this.target;
        boolean z = IndexActivity.needsRefresh;
        activity.handler.post((TaskRunnable) this.payload);
        return;
    }

    /**
     * Kind 18 reaches the activity through the TaggedHolder's payload field instead of directly,
     * and posts the IndexUpdateTask without a null check.
     */
    private final void postForexUpdate() {
        IndexActivity activity = (IndexActivity) ((TaggedHolder) this.target).payload;
        boolean z = IndexActivity.needsRefresh;
        activity.handler.post((IndexUpdateTask) this.payload);
        return;
    }

    /**
     * Kind 19 unwraps the activity from a ComponentWrapper and posts the TaskRunnable2 payload
     * only if the handler exists.
     */
    private final void postIndexCOPList() {
        IndexCOPListActivity activity = (IndexCOPListActivity) ((ComponentWrapper) this.target).target;
        String[] strArr = IndexCOPListActivity.copItems;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.post((TaskRunnable2) this.payload);
        }
        return;
    }

    /**
     * Kinds 20 to 22 post to BMPPortfolioActivity.handler without a null check. They differ only
     * in the runnable type the payload is cast to.
     */
    private final void postPortfolioAction() {
        BMPPortfolioActivity activity = (BMPPortfolioActivity) this.target;
        boolean z = BMPPortfolioActivity.isRefreshing;
        activity.handler.post((TaskRunnable) this.payload);
        return;
    }

    private final void postPortfolioUpdate() {
        BMPPortfolioActivity activity = (BMPPortfolioActivity) this.target;
        boolean z = BMPPortfolioActivity.isRefreshing;
        activity.handler.post((TaskRunnable2) this.payload);
        return;
    }

    private final void postPortfolioTick() {
        BMPPortfolioActivity activity = (BMPPortfolioActivity) this.target;
        boolean z = BMPPortfolioActivity.isRefreshing;
        activity.handler.post((ActionRunnable) this.payload);
        return;
    }

    /**
     * Kinds 23 to 26 have identical bodies: each posts the PortfolioRefreshTask payload to the
     * PortfolioActivity handler when one is present, so all four have the same effect.
     */
    private final void postMonitorUpdate() {
        PortfolioActivity activity = (PortfolioActivity) this.target;
        boolean z = PortfolioActivity.pendingClear;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.post((PortfolioRefreshTask) this.payload);
        }
        return;
    }

    private final void postMonitorRefresh() {
        PortfolioActivity activity = (PortfolioActivity) this.target;
        boolean z = PortfolioActivity.pendingClear;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.post((PortfolioRefreshTask) this.payload);
        }
        return;
    }

    private final void postMonitorSync() {
        PortfolioActivity activity = (PortfolioActivity) this.target;
        boolean z = PortfolioActivity.pendingClear;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.post((PortfolioRefreshTask) this.payload);
        }
        return;
    }

    private final void postMonitorNotify() {
        PortfolioActivity activity = (PortfolioActivity) this.target;
        boolean z = PortfolioActivity.pendingClear;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.post((PortfolioRefreshTask) this.payload);
        }
        return;
    }

    /**
     * Kind 27 checks the HTTP status of the URL in payload before handing the URL to the activity.
     * Response code, Content-Type and Content-Length are packed as code&type&length, and only a
     * first part of exactly "200" keeps the URL. For example, "404&text/html&512" splits to "404",
     * so the activity receives null. Any exception yields the fallback "0&DEFALUT_CONTENT_TYPE&0",
     * which also ends in null.
     */
    private final void fetchMessageContent() {
        C2DMMessageContentActivity activity = (C2DMMessageContentActivity) this.target;
        String url = (String) this.payload;
        String rawContentType = null;
        HttpURLConnection urlconnection = null;
        try {
            urlconnection = a_2.B(url, "GET");
            int responseCode = urlconnection.getResponseCode();
            // A missing header comes back as null and is concatenated as the text "null", which
            // does not affect the status check on the first part.
            String content = urlconnection.getHeaderField("Content-Type");
            rawContentType = urlconnection.getHeaderField("Content-Length");
            // Only the status and headers are used, so the connection is closed at once and the
            // body is never read.
            urlconnection.disconnect();
            Logger2.verbose("Http", "contentType:" + content + ",contentLength:" + rawContentType);
            rawContentType = responseCode + "&" + content + "&" + rawContentType;
        } catch (Exception e) {
            e.printStackTrace();
            if (urlconnection != null) {
                urlconnection.disconnect();
            }
            rawContentType = "0&DEFALUT_CONTENT_TYPE&0";
        }
        if (rawContentType != null) {
            try {
                String[] param = rawContentType.split("&");
                String code = param[0];
                if (!"200".equals(code)) {
                    url = null;
                }
            } catch (Exception ex) {
                url = null;
            }
        } else {
            url = null;
        }
        // The URL, or null, is stored before ActionRunnable kind 13 is posted, so it is already
        // set when that runnable runs on the handler's thread. The handler is not null-checked
        // here.
        activity.setContentUrl(url);
        activity.handler.post(new ActionRunnable(this, 13));
        return;
    }

    /**
     * Kind 28 does a null-guarded post of the ActionRunnable payload to CommodityActivity.handler.
     */
    private final void postCommodityUpdate() {
        CommodityActivity activity = (CommodityActivity) this.target;
        String[] strArr = CommodityActivity.commodityCodes;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.post((ActionRunnable) this.payload);
        }
        return;
    }

    @Override
    public final void run() {
        // Each case casts target and payload to the types its kind expects, so a mismatched pair
        // fails with ClassCastException on this thread, not in the caller.
        switch (kind) {
            case 0: {
                try {
                    // Kind 0 uses a SoapTransport pair: its second element is the string passed
                    // first to subscribe and its first element the SubscriptionItems. The returned
                    // status is only logged, and any exception is logged under the POOLING tag
                    // rather than propagated.
                    SessionApplication c = (SessionApplication) this.target;
                    SoapTransport soapTransport = (SoapTransport) this.payload;
                    boolean status = c.streamClient.subscribe((String) soapTransport.second, (SubscriptionItems) soapTransport.first);
                    String str = QuotaPooling.poolingSubscription;
                    Logger2.verbose("POOLING", "SubscribeItem4Pooling: status=" + status);
                } catch (Exception e) {
                    String str = QuotaPooling.poolingSubscription;
                    cmc.AppHelpers.logException(e, new StringBuilder("SubscribeItem4Pooling=>ex:"), "POOLING", e);
                }
                return;
            }
            case 1: {
                // Kind 1 casts the session outside the try so its log tag is available in the
                // catch. Failures from the ChargeClassifier cast or from subscribe are logged and
                // swallowed.
                SessionApplication c2 = (SessionApplication) this.target;
                try {
                    ChargeClassifier subItems = (ChargeClassifier) this.payload;
                    c2.streamClient.subscribe(subItems.tag, subItems.info);
                } catch (Exception e2) {
                    String logTag = c2.getLogTag();
                    ErrorLogger.log(e2, new StringBuilder("LSClient_SubscribeItem=>ex:"), logTag);
                }
                return;
            }
            case 2: {
                // Kind 2 sends the request when the session has no context or g1_2.g returns true
                // for it. Otherwise a code "1" result is built and delivered with no network call.
                Context context = ((LoginSession) this.target).context;
                if (context == null || g1_2.g(context)) {
                    LoginSession accountXmlService = (LoginSession) this.target;
                    // appType holds the URL built from the payload. The loop reads it afresh on
                    // every pass so that a re-logon can replace it.
                    accountXmlService.appType = accountXmlService.buildUrl((String) this.payload);
                    // i counts ordinary failures and i2 counts session re-logons, each allowing
                    // five retries. Because they are separate, the loop makes at most 11 attempts,
                    // for example five failures, five re-logons and a last attempt that either
                    // succeeds or pushes a counter to 6 and breaks.
                    int i = 0;
                    int i2 = 0;
                    StatusData result;
                    String tag;
                    String message;
                    // Retries failed requests and re-logs on when the session has expired
                    while (true) {
                        String url = ((LoginSession) this.target).appType;
                        // Every attempt starts from a fresh StatusData, so no code or message
                        // carries over from the previous try.
                        result = new StatusData();
                        result.setAccount(((LoginSession) this.target).sequenceId);
                        try {
                            HttpURLConnection connection;
                            // Only obtaining the connection is serialized on XmlServiceBase.lock.
                            // Reading the status and body happens outside the lock, so requests on
                            // other threads can overlap there.
                            synchronized (XmlServiceBase.lock) {
                                connection = a_2.B(url, "GET");
                            }
                            int responseCode = connection.getResponseCode();
                            String responseMessage = connection.getResponseMessage();
                            Logger2.debug(((LoginSession) this.target).getTag(),
                                    "HttpStatus:" + responseCode + "," + responseMessage);
                            // A non-200 status writes nothing into result, so the checks below act
                            // on the fresh StatusData's initial code. For statuses of 400 and
                            // above, HttpURLConnection.getInputStream throws, which lands in the
                            // IOException branch instead.
                            if (responseCode != 200) {
                                connection.getInputStream().close();
                            } else {
                                Document document = ((LoginSession) this.target).parseXml(
                                        connection.getInputStream());
                                // An unparseable or empty body counts as success, with the message
                                // built from the page URL.
                                if (document == null) {
                                    result.description = "";
                                    result.code = "0";
                                    result.message = ((LoginSession) this.target).buildUrl(
                                            ((LoginSession) this.target).url);
                                    result.status = ResultCode.OK;
                                } else {
                                    // Exactly one Authentication element is handed to
                                    // parseSessionError. Zero or several are treated as success,
                                    // with code "0" and the page URL as the message.
                                    NodeList authentication = document.getElementsByTagName(
                                            "Authentication");
                                    if (authentication.getLength() == 1) {
                                        ((LoginSession) this.target).parseSessionError(
                                                (Element) authentication.item(0), result);
                                        // It fills the table's message and code (firstValue,
                                        // secondValue), which this result names description and code.
                                        result.description = (String) result.firstValue;
                                        result.code = (String) result.secondValue;
                                    } else {
                                        result.description = "";
                                        result.code = "0";
                                        result.status = ResultCode.OK;
                                        result.message = ((LoginSession) this.target).buildUrl(
                                                ((LoginSession) this.target).url);
                                    }
                                }
                            }
                        } catch (IOException e3) {
                            Logger2.warn(((LoginSession) this.target).getTag(),
                                    "SendDataSub=>IOException: " + e3.toString());
                            // I/O and all other failures alike become code "-9" with the message
                            // looked up for that code. While credentials are set, the checks below
                            // handle this as an ordinary failure.
                            message = XmlServiceBase.getMessageByCode("-9");
                            result.description = message;
                            result.code = "-9";
                        } catch (Exception e4) {
                            Logger2.warn(((LoginSession) this.target).getTag(),
                                    "SendDataSub=>Exception: " + e4.toString());
                            message = XmlServiceBase.getMessageByCode("-9");
                            result.description = message;
                            result.code = "-9";
                        }
                        Logger2.debug(((LoginSession) this.target).getTag(),
                                "SendDataSub Done");
                        // Re-logon is chosen when the code is "-1" or when XmlServiceBase.account
                        // or token equals the empty string. A null account or token is not equal
                        // to "" and does not trigger it. Example: code "-9" with both set goes to
                        // the retry branch, and code "0" with both set leaves the loop at once.
                        if (!((String) result.code).equals("-1") && !"".equals(XmlServiceBase.account)
                                && !"".equals(XmlServiceBase.token)) {
                            // Any code other than "0", including an empty one, is retried after
                            // 300 ms, up to five times. The sixth failure leaves the loop with
                            // that result.
                            if (((String) result.code).length() == 0 || !((String) result.code).equals("0")) {
                                tag = ((LoginSession) this.target).getTag();
                                message = "SubmitRequest=>Exception" + "=" + ((String) result.description) + "," + ((String) result.code);
                                Logger2.verbose(tag, message);
                                i++;
                                if (i <= 5) {
                                    Logger2.verbose(((LoginSession) this.target).getTag(),
                                            "SubmitRequest: Retry performed: " + i);
                                    try {
                                        // An interrupted sleep is only logged, and the retry still
                                        // goes ahead.
                                        Thread.sleep(300);
                                    } catch (Exception e5) {
                                        ErrorLogger.log(e5,
                                                new StringBuilder("SubmitRequest=>Exception="), ((LoginSession) this.target).getTag());
                                    }
                                    continue;
                                }
                            }
                        } else {
                            // The session path is also limited to five passes. After that, the
                            // current result is kept and the loop ends.
                            i2++;
                            if (i2 <= 5) {
                                tag = ((LoginSession) this.target).getTag();
                                Logger2.debug(tag, "Session expired, retry..." + i2);
                                try {
                                    // Stored auth is cleared before reconnect is called with a
                                    // ComponentWrapper of kind 2. Only a true return leads to
                                    // blocking on sharedLock with a 120000 ms argument and
                                    // rebuilding appType from the original payload. A false return
                                    // or an exception still uses up one of the five passes, and
                                    // the old URL is tried again.
                                    SharedPrefsManager.getMixInstance().clearAuthAll();
                                    boolean statusCode = ITDLApplication.instance.reconnect(
                                            new ComponentWrapper(this, 2));
                                    Logger2.verbose(((LoginSession) this.target).getTag(),
                                            "SendFrameworkReLogonRequest=>StatusCode:" + statusCode);
                                    if (statusCode) {
                                        LoginSession.sharedLock.block(120000);
                                        Logger2.debug(((LoginSession) this.target).getTag(),
                                                "SendFrameworkReLogonRequest Done");
                                        ((LoginSession) this.target).appType = ((LoginSession) this.target).buildUrl(
                                                (String) this.payload);
                                    }
                                } catch (Exception e6) {
                                    ErrorLogger.log(e6,
                                            new StringBuilder("SubmitRequest=>Exception="), ((LoginSession) this.target).getTag());
                                }
                                continue;
                            }
                        }
                        break;
                    }
                    // An empty code after the loop is replaced by a new "-9" result, so the
                    // callback never receives an empty code.
                    if (((String) result.code).length() == 0) {
                        message = XmlServiceBase.getMessageByCode("-9");
                        result = new StatusData();
                        result.setAccount(((LoginSession) this.target).sequenceId);
                        result.description = message;
                        result.code = "-9";
                    }
                    tag = ((LoginSession) this.target).getTag();
                    ErrorLogger.logAppended(new StringBuilder("ResultStatus: ").append((String) result.code).append(", "),
                            (String) result.description, tag);
                    StatusCallback networkEngine = ((LoginSession) this.target).requestConfig;
                    // The result is delivered only when a callback is set; otherwise it is
                    // dropped.
                    if (networkEngine != null) {
                        networkEngine.onStatus(result);
                    }
                } else {
                    // The context check failed: code "1" and its looked-up message go to the
                    // callback if one is set, and nothing is sent over the network.
                    String err = XmlServiceBase.getMessageByCode("1");
                    StatusData result2 = new StatusData();
                    result2.setAccount(((LoginSession) this.target).sequenceId);
                    result2.description = err;
                    result2.code = "1";
                    Logger2.verbose(((LoginSession) this.target).getTag(),
                            "Error: 1, " + err);
                    StatusCallback networkEngine2 = ((LoginSession) this.target).requestConfig;
                    if (networkEngine2 != null) {
                        networkEngine2.onStatus(result2);
                    }
                }
                return;
            }
            case 3: {
                SessionManager b = (SessionManager) this.target;
                // i3 counts ordinary failures and i4 counts re-logons, each capped at five retries
                // as in kind 2, which again gives at most 11 attempts.
                int i3 = 0;
                int i4 = 0;
                // Kind 3 is a second XML request flow on a SessionManager. requestUrl keeps the
                // raw payload, while userName holds the result of appendAuthParams, which is the
                // address the loop actually requests.
                b.requestUrl = (String) this.payload;
                b.userName = b.appendAuthParams(b.requestUrl);
                Context context2 = b.context;
                // Requests run when there is no context or a_2.d returns true for it. Otherwise
                // code "1" is posted with no data.
                if (context2 == null || a_2.d(context2)) {
                    AppExecutors result3;
                    String status2;
                    // Retries failed requests and re-logs on when the session has expired
                    while (true) {
                        String tag2 = b.getClassName();
                        ErrorLogger.logAppended(new StringBuilder("SentRequest: "), b.userName, tag2);
                        String userName = b.userName;
                        // A new result object is created for every attempt, so a status from an
                        // earlier failure cannot leak into the next one.
                        result3 = new AppExecutors(4, false);
                        // The labelled block lets an Authentication reply whose status is "-1"
                        // skip root parsing and go straight to the re-logon check after the block.
                        request: {
                            try {
                                HttpURLConnection connection2 = a_2.s(userName);
                                int responseCode2 = connection2.getResponseCode();
                                status2 = connection2.getResponseMessage();
                                tag2 = b.getClassName();
                                Logger2.debug(tag2, "Response status: " + responseCode2 + ","
                                        + status2);
                                // The raw HTTP code becomes the status, so a response that never
                                // reaches a parse result keeps it. Example: a 200 whose body
                                // parses to null leaves status "200", which is not "0" and is
                                // retried up to five times.
                                result3.status = String.valueOf(responseCode2);
                                result3.message = status2;
                                // Only 200 and 304 bodies are parsed, and other codes close the
                                // stream. For 400 and above, getInputStream throws, and the
                                // IOException branch turns that into "-9".
                                if (responseCode2 != 200 && responseCode2 != 304) {
                                    connection2.getInputStream().close();
                                } else {
                                    Document doc = b.parseResponse(connection2.getInputStream());
                                    if (doc != null) {
                                        String rootName;
                                        NodeList rootElementList;
                                        NodeList authEntity = doc.getElementsByTagName(
                                                "Authentication");
                                        // A single Authentication element is applied to the
                                        // result. Unless it sets status "-1", parsing continues,
                                        // so a later root match can still replace the result with
                                        // a success.
                                        if (authEntity.getLength() == 1) {
                                            b.applySessionError(
                                                    (Element) authEntity.item(0), result3);
                                            if ("-1".equals((String) result3.status)) {
                                                break request;
                                            }
                                        }
                                        // The expected root tag comes from the callback's request
                                        // type. No matching element gives "-9"; a match builds a
                                        // new "0" result that carries the first such element as
                                        // content.
                                        rootName = XmlInfoParser.getRootElementName(b.callback.requestType);
                                        rootElementList = doc.getElementsByTagName(rootName);
                                        String logTag = b.getClassName();
                                        String logMsg = "RootElement: " + rootName + ", count="
                                                + rootElementList.getLength();
                                        Logger2.debug(logTag, logMsg);
                                        if (rootElementList.getLength() < 1) {
                                            status2 = SessionManager.getStatusMessage("-9");
                                            result3.status = "-9";
                                            result3.message = status2;
                                        } else {
                                            Element root = (Element) rootElementList.item(0);
                                            status2 = SessionManager.getStatusMessage("0");
                                            result3 = new AppExecutors(4, "0", status2);
                                            result3.content = root;
                                        }
                                    }
                                }
                            } catch (SocketTimeoutException e7) {
                                Logger2.warn(b.getClassName(),
                                        "SendDataSub=>SocketTimeoutException: " + e7.toString());
                                // Timeouts, other I/O errors and any remaining exception all end
                                // as status "-9" with the looked-up message.
                                status2 = SessionManager.getStatusMessage("-9");
                                result3.status = "-9";
                                result3.message = status2;
                            } catch (IOException e8) {
                                Logger2.warn(b.getClassName(),
                                        "SendDataSub=>IOException: " + e8.toString());
                                status2 = SessionManager.getStatusMessage("-9");
                                result3.status = "-9";
                                result3.message = status2;
                            } catch (Exception e9) {
                                Logger2.warn(b.getClassName(),
                                        "SendDataSub=>Exception: " + e9.toString());
                                status2 = SessionManager.getStatusMessage("-9");
                                result3.status = "-9";
                                result3.message = status2;
                            }
                        }
                        String logTag = b.getClassName();
                        String logMsg = "SendDataSub Done.";
                        Logger2.debug(logTag, logMsg);
                        // Status "-1" triggers re-logon up to five times through reconnect with a
                        // TaggedHolder of kind 4, without clearing stored auth first as kind 2
                        // does. On a true return, the thread blocks on connectionLock with a
                        // 120000 ms argument and rebuilds userName from the original payload.
                        if (((String) result3.status).equals("-1")) {
                            i4++;
                            if (i4 <= 5) {
                                tag2 = b.getClassName();
                                logMsg = "Session expired, " + "retry";
                                Logger2.debug(tag2, logMsg + ": " + i4);
                                try {
                                    boolean status3 = ITDLApplication.instance.reconnect(
                                            new TaggedHolder(this, 4));
                                    Logger2.debug(b.getClassName(),
                                            "ReLogonToServer=>StatusCode:" + status3);
                                    if (status3) {
                                        SessionManager.connectionLock.block(120000);
                                        b.userName = b.appendAuthParams((String) this.payload);
                                        Logger2.verbose(b.getClassName(),
                                                "ReLogonToServer Done=>" + b.userName);
                                    }
                                } catch (Exception e10) {
                                    ErrorLogger.log(e10,
                                            new StringBuilder("ReLogonToServer=>Exception="), b.getClassName());
                                }
                                continue;
                            }
                        } else if (((String) result3.status).length() == 0 || !((String) result3.status).equals(
                                "0")) {
                            // Any status other than "0" is logged and retried after a 300 ms
                            // pause, up to five times.
                            Logger2.debug(b.getClassName(),
                                    "SentRequest=>Exception=" + ((String) result3.status) + ", " + ((String) result3.message));
                            i3++;
                            if (i3 <= 5) {
                                Logger2.debug(b.getClassName(),
                                        "SentRequest: Retry performed" + ": " + i3);
                                try {
                                    Thread.sleep(300);
                                } catch (Exception e11) {
                                    ErrorLogger.log(e11,
                                            new StringBuilder("SentRequest=>Exception="), b.getClassName());
                                }
                                continue;
                            }
                        }
                        break;
                    }
                    // The result is forced to "-9" only when both status and message are empty,
                    // whereas kind 2 checks the code alone.
                    if (((String) result3.status).length() == 0 && ((String) result3.message).length() == 0) {
                        status2 = SessionManager.getStatusMessage("-9");
                        result3.status = "-9";
                        result3.message = status2;
                    }
                    String logTag = b.getClassName();
                    String logMsg = "ResultStatus: " + ((String) result3.status) + ", " + ((String) result3.message) + ", doc: " + ((Element) result3.content);
                    Logger2.verbose(logTag, logMsg);
                    // The root is parsed by request type only when present. If parsing throws, the
                    // argument list never completes, so postResult is not called and only a log
                    // line remains. After a successful post, the content reference is dropped.
                    Element root = (Element) result3.content;
                    try {
                        b.postResult(result3, root == null ? null : XmlInfoParser.parse(b.callback.requestType, root),
                                b.callback);
                        result3.content = null;
                    } catch (Exception e12) {
                        Logger2.error(b.getClassName(), "H_HttpXMLInfoParser=>Exception: " + e12.toString(), e12);
                    }
                } else {
                    // No request was made, so the result is posted with null in place of parsed
                    // data.
                    String err2 = SessionManager.getStatusMessage("1");
                    String logTag = b.getClassName();
                    String logMsg = "Error: 1, " + err2;
                    Logger2.debug(logTag, logMsg);
                    b.postResult(new AppExecutors(4, "1", err2), null,
                            b.callback);
                }
                return;
            }
            case 4: {
                // Kind 4 unsubscribes only while the PushClient behind the BatchSubscribeThread's
                // activity has state 2. In any other state the job does nothing.
                if (((PushClient) ((BatchSubscribeThread) this.target).activity).state == 2) {
                    ((SubscriptionHandler) this.payload).unsubscribe();
                }
                return;
            }
            case 5: {
                // Kind 5 forwards references from a ReferenceQueue to a Handler. Priority 10 is
                // Android's background thread priority.
                Handler handler = (Handler) this.target;
                android.os.Process.setThreadPriority(10);
                // Forwards collected references to the handler until interrupted
                while (true) {
                    try {
                        // remove waits at most 1000 ms, so the loop wakes once a second even when
                        // idle. A reference becomes a message with what=3 carrying its action,
                        // while a timeout returns null and the obtained message is recycled
                        // instead of sent.
                        ActionReference remove = (ActionReference) ((ReferenceQueue) this.payload)
                                .remove(1000);
                        Message message = handler.obtainMessage();
                        if (remove != null) {
                            message.what = 3;
                            message.obj = remove.action;
                            handler.sendMessage(message);
                        } else {
                            message.recycle();
                        }
                    } catch (InterruptedException e12) {
                        // Interrupting the thread ends the loop quietly.
                        return;
                    } catch (Exception e13) {
                        // Any other exception is posted to the handler wrapped in ActionRunnable
                        // kind 0, and the thread ends.
                        handler.post(new ActionRunnable(e13, 0));
                        return;
                    }
                }
            }
            case 6: {
                // Kind 6: while the chart is not ready, the image view is invalidated every 100 ms
                // if it has a size. postInvalidate schedules the redraw on the UI thread, and the
                // loop ends only when another thread sets isReady.
                PriceChart chart = (PriceChart) this.target;
                super.run();
                ScaledImageView mImageView = (ScaledImageView) this.payload;
                if (mImageView != null) {
                    while (!chart.isReady) {
                        if (!mImageView.hasNoSize) {
                            mImageView.postInvalidate();
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e
                                ) {
                            e.printStackTrace();
                        }
                    }
                }
                // Setting the flag after the loop marks the chart ready even when no image view
                // was given.
                chart.isReady = true;
                return;
            }
            // Kind 7 and the default case both schedule the TextViewUpdater on the TextView's
            // message queue with a 3000 ms delay, then let this thread end at once.
            case 7: {
                ((TextView) this.payload).postDelayed((TextViewUpdater) this.target,
                        3000);
                return;
            }
            case 8: {
                // Kinds 8 and 9 post to ForeignExchangeActivity.handler only when it exists. Kind
                // 10 unwraps the activity from a ComponentWrapper and posts without that check.
                ForeignExchangeActivity ffexActivity = (ForeignExchangeActivity) this.target;
                int i = ForeignExchangeActivity.displayMode;
                Handler handler = ffexActivity.handler;
                if (handler != null) {
                    handler.post((HighlightTask) this.payload);
                }
                return;
            }
            case 9: {
                ForeignExchangeActivity ffexActivity = (ForeignExchangeActivity) this.target;
                int i = ForeignExchangeActivity.displayMode;
                Handler handler = ffexActivity.handler;
                if (handler != null) {
                    handler.post((ActionRunnable) this.payload);
                }
                return;
            }
            case 10: {
                ForeignExchangeActivity ffexActivity = (ForeignExchangeActivity) ((ComponentWrapper) this.target).target;
                int i = ForeignExchangeActivity.displayMode;

                ffexActivity.handler.post((TaskRunnable2) this.payload);
                return;
            }
            case 11: {
                // Kinds 11 and 12 skip the post when uiHandler is null; kind 13 posts to it
                // directly.
                BMPIndexActivity iffexActivity = (BMPIndexActivity) this.target;
                boolean b = BMPIndexActivity.isActive;
                Handler handler4 = iffexActivity.uiHandler;
                if (handler4 != null) {
                    handler4.post((HighlightTask) this.payload);
                }
                return;
            }
            case 12: {
                BMPIndexActivity iffexActivity = (BMPIndexActivity) this.target;
                boolean b = BMPIndexActivity.isActive;
                Handler handler4 = iffexActivity.uiHandler;
                if (handler4 != null) {
                    handler4.post((ActionRunnable) this.payload);
                }
                return;
            }
            case 13: {
                BMPIndexActivity iffexActivity = (BMPIndexActivity) this.target;
                boolean b = BMPIndexActivity.isActive;
                iffexActivity.uiHandler.post((TaskRunnable2) this.payload);
                return;
            }
            case 14: {
                // Kinds 14 to 28 each go to one private helper above, and kinds 23 to 26 share the
                // same behaviour.
                this.postAnnouncementAction();
                return;
            }
            case 15: {
                this.postIndexUpdate();
                return;
            }
            case 16: {
                this.postIndexTick();
                return;
            }
            case 17: {
                this.postIndexAction();
                return;
            }
            case 18: {
                this.postForexUpdate();
                return;
            }
            case 19: {
                this.postIndexCOPList();
                return;
            }
            case 20: {
                this.postPortfolioAction();
                return;
            }
            case 21: {
                this.postPortfolioUpdate();
                return;
            }
            case 22: {
                this.postPortfolioTick();
                return;
            }
            case 23: {
                this.postMonitorUpdate();
                return;
            }
            case 24: {
                this.postMonitorRefresh();
                return;
            }
            case 25: {
                this.postMonitorSync();
                return;
            }
            case 26: {
                this.postMonitorNotify();
                return;
            }
            case 27: {
                this.fetchMessageContent();
                return;
            }
            case 28: {
                this.postCommodityUpdate();
                return;
            }
            default: {
                ((TextView) this.payload).postDelayed((TextViewUpdater) this.target,
                        3000);
                return;
            }
        }
    }

    /**
     * Used with kind 7 or the default case. The runnable is stored as target and the TextView as
     * payload, and the runnable must be a TextViewUpdater by the time run casts it.
     */
    public RequestThread(TextView textView, Runnable runnable, int kind) {
        super();
        this.kind = kind;
        this.payload =
                textView;
        this.target =
                runnable;
        return;
    }

    /**
     * Fixes kind 5. As a daemon, the thread does not keep the process's JVM alive on its own, and
     * its name identifies it in thread dumps.
     */
    public RequestThread(ReferenceQueue referenceQueue, Handler handler) {
        super();
        kind = 5;
        this.payload =
                referenceQueue;
        this.target =
                handler;
        setDaemon(true);
        setName("Picasso-refQueue");
    }

    /**
     * General form: the caller supplies kind and two objects that must match the casts in that
     * kind's branch.
     */
    public RequestThread(int kind, Object o, Object s) {
        super();
        this.kind = kind;
        target = o;
        payload = s;
    }

}
