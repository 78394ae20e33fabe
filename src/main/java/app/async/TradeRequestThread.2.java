package app.async;

import app.base.BaseActivity;
import app.base.LogHelper;
import app.base.MessageDispatcher;
import app.diagnostics.ExceptionLogger;
import app.log.Logger;
import app.net.SoapTransport;
import app.notification.DatabaseHelper;
import app.order.BollingerBands;
import app.order.StockQuote;
import app.portfolio.TradeRequest;
import app.lornefen.PushHeartBeatStore;
import app.startup.PushSetupTask;
import app.trade.AccountSnapshot;
import app.trade.LoginInfo;
import app.trade.ResultInfo;
import app.trade.SecondaryPasswordResult;
import app.trade.SessionManager;
import app.trade.StockDetailQuoter;
import app.trade.StockDetailResult;
import app.util.NumberFormatUtils;
import push.settings.PushServerConfig;
import trading.ui.BaseTradeActivity;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Message;
import android.support.v4.media.session.a_2;
import android.util.Log;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_ChgSecondaryPasswordActivity;

import com.google.android.gms.internal.measurement.g1_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

// Background thread running one request; payload holds the data of that request.
public final class TradeRequestThread extends Thread {
    public final Object payload;

    // Pings the ad service with the given query parameters
    private final void sendPing() {
        HashMap params = (HashMap) this.payload;
        Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
        // Every map entry becomes one query parameter. The values must be Strings, or the cast
        // throws and is caught below as a RuntimeException.
        for (String key : (Set<String>) params.keySet()) {
            builder.appendQueryParameter(key, (String) params.get(key));
        }
        String url = builder.build().toString();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int responseCode = connection.getResponseCode();
                // A non-2xx reply is only logged. The ping is never retried and its result never
                // reaches a caller.
                if (responseCode < 200 || responseCode >= 300) {
                    Log.w("HttpUrlPinger", "Received non-success response code " + responseCode
                            + " from pinging URL: " + url);
                }
            } finally {
                // The connection is always released, even when reading the response code throws.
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
            PushHeartBeatStore store = new PushHeartBeatStore((Context) ((PushSetupTask) this.payload).context);
            // Defaults are written only into an empty store, and only when the default list has at
            // least one server. Existing entries are never overwritten.
            if (!store.hasServers()) {
                ArrayList servers = PushServerConfig.getDefaultServers();
                if (servers != null && servers.size() > 0) {
                    store.saveServers(servers);
                }
            }
            // The database helper is closed whether or not anything was saved.
            SQLiteOpenHelper dbHelper = (DatabaseHelper) store.dbHelper;
            if (dbHelper != null) {
                dbHelper.close();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private final void changePassword() {
        Message msg = new Message();
        TradeRequest request = (TradeRequest) this.payload;
        boolean canceled = request.canceled;
        LoginInfo ret;

        // The whole exchange, including the network call, runs under SessionManager.lock. Requests
        // in this class therefore never overlap, and SeqNo values are sent in the order
        // nextCounter hands them out.
        synchronized (SessionManager.lock) {
            String message = null;
            // If request is cancelled without connection to network
            if (canceled) {
                // Fake time delay
                try {
                    // The canceled path waits 700 ms before returning canned data. An interrupt is
                    // only logged and the canned result is still sent.
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.error("TradeChangePassword", "SendData=>Exception: " + e.toString());
                }
                // The canceled path needs a Language property on the request body. A value ending
                // in "," yields status "3", anything else "9".
                String lang = ((SoapObject) request.second).getProperty("Language").toString();
                if (lang.endsWith(","))
                    ret = new LoginInfo("3", null, true);
                else
                    ret = new LoginInfo("9", null, true);
            } else if (!g1_2.g((BaseTradeActivity) request.first)) {
                ret = new LoginInfo(null, null, false);
            }

            // If connected to network
            else {
                SoapObject soapBody = (SoapObject) request.second;
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // SeqNo and Timestamp are added to the caller's SOAP body itself. The timestamp is
                // followed by "," and the session token.
                soapBody.addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                soapBody.addProperty("Timestamp", SessionManager.currentTimestamp() + "," + SessionManager.sessionToken);
                env.setOutputSoapObject(soapBody);
                SoapObject result = null;
                String statCode = null;
                boolean isConnected = false;
                try {
                    SoapTransport transporter = new SoapTransport((BaseTradeActivity) request.first, "https://broker.example/dbb_admin/mango/", 3, false);
                    transporter.call("MangoServiceSoap", env);
                    result = (SoapObject) env.bodyIn;
                    // isConnected is set only once the call has returned. A failure while reading
                    // the reply still leaves statCode null, so the result is reported as what=0.
                    isConnected = true;
                    SoapObject soapResult = (SoapObject) result.getProperty("ChangePasswordResult");

                    statCode = SessionManager.getSoapProperty(soapResult, "TradeChangePassword", "StatusCode");
                    message = SessionManager.getSoapProperty(soapResult, "TradeChangePassword", "BrokerMessage");
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger.error("TradeChangePassword", "Timeout: " + e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("TradeChangePassword", e.toString());
                }

                ret = new LoginInfo(statCode, message, isConnected);
            }
        }

        // what=1, carrying the result, needs both a success flag and a non-empty status code.
        // Every other case sends what=0 with no object.
        if (ret.isSuccess && ret.statusCode != null && ret.statusCode.length() != 0) {
            msg.what = 1;
            msg.obj = ret;
        } else
            msg.what = 0;

        ((MessageDispatcher) ((TradeRequest) this.payload).finder).sendMessage(msg);
    }

    private final void changeSecondaryPassword() {
        Message msg = new Message();
        TradeRequest request = (TradeRequest) this.payload;
        boolean canceled = request.canceled;
        SecondaryPasswordResult ret;

        synchronized (SessionManager.lock) {
            // If request is cancelled without connection to network
            if (canceled) {
                // Fake time delay
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.error("TradeChangeSecondaryPassword", "SendData=>Exception: " + e.toString());
                }

                // The canceled path always reports status "1" with no messages.
                ret = new SecondaryPasswordResult("1", null, null, true);
            } else if (!g1_2.g((Trade_ChgSecondaryPasswordActivity) request.second)) {
                ret = new SecondaryPasswordResult(null, null, null, false);
            }

            // If connected to network
            else {
                SoapObject soapBody = (SoapObject) request.first;
                try {
                    SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    soapBody.addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                    soapBody.addProperty("Timestamp", SessionManager.currentTimestamp() + "," + SessionManager.sessionToken);
                    env.setOutputSoapObject(soapBody);
                    SoapTransport transporter = new SoapTransport((Trade_ChgSecondaryPasswordActivity) request.second, "https://broker.example/dbb_admin/mango/", 3, false);
                    transporter.call("MangoServiceSoap", env);
                    SoapObject result = (SoapObject) env.bodyIn;
                    SoapObject soapResult = (SoapObject) result.getProperty("ChangeSecondaryPasswordResult");

                    String statCode = SessionManager.getSoapProperty(soapResult, "TradeChangeSecondaryPassword", "StatusCode");
                    String message = SessionManager.getSoapProperty(soapResult, "TradeChangeSecondaryPassword", "BrokerMessage");
                    String usrMessage = SessionManager.getSoapProperty(soapResult, "TradeChangeSecondaryPassword", "UsrMessage");
                    ret = new SecondaryPasswordResult(statCode, message, usrMessage, true);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger.error("TradeChangeSecondaryPassword", "Timeout: " + e.toString());
                    // Any failure, timeout or otherwise, reports not-connected with null fields,
                    // so the caller receives what=0.
                    ret = new SecondaryPasswordResult(null, null, null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("TradeChangeSecondaryPassword", e.toString());
                    ret = new SecondaryPasswordResult(null, null, null, false);
                }
            }
        }

        if (ret.isSuccess && ret.statusCode != null && ret.statusCode.length() != 0) {
            msg.what = 1;
            msg.obj = ret;
        } else
            msg.what = 0;

        ((MessageDispatcher) ((TradeRequest) this.payload).finder).sendMessage(msg);
    }

    private final void forgetPassword() {
        Message msg = new Message();
        TradeRequest request = (TradeRequest) this.payload;
        boolean canceled = request.canceled;
        ResultInfo ret;

        synchronized (SessionManager.lock) {
            String message = null;
            // If request is cancelled without connection to network
            if (canceled) {
                // Fake time delay
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.error("TradeForgetPassword", "SendData=>Exception: " + e.toString());
                }

                // The canceled path always reports status "1".
                ret = new ResultInfo("1", null, true);
            } else if (!g1_2.g((Context) request.first)) {
                ret = new ResultInfo(null, null, false);
            }

            // If connected to network
            else {
                SoapObject soapBody = (SoapObject) request.second;
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapBody.addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                String sessionStr = SessionManager.sessionToken;
                soapBody.addProperty("Timestamp", SessionManager.currentTimestamp() + "," + sessionStr);
                env.setOutputSoapObject(soapBody);
                SoapObject result = null;
                String statCode = null;
                try {
                    SoapTransport transporter = new SoapTransport((Context) request.first, "https://broker.example/dbb_admin/mango/", 3, false);
                    transporter.call("MangoServiceSoap", env);
                    result = (SoapObject) env.bodyIn;
                    SoapObject soapResult = (SoapObject) result.getProperty("ResetLoginPasswordResult");

                    statCode = SessionManager.getSoapProperty(soapResult, "TradeForgetPassword", "StatusCode");
                    message = SessionManager.getSoapProperty(soapResult, "TradeForgetPassword", "Message");
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger.error("TradeForgetPassword", "Timeout: " + e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("TradeForgetPassword", e.toString());
                }

                // ResultInfo is built with success true even after an exception. Only the null
                // statCode left by a failed call makes the check below send what=0.
                ret = new ResultInfo(statCode, message, true);
            }
        }

        if (ret.isSuccess && ret.statusCode != null && ret.statusCode.length() != 0) {
            msg.what = 1;
            msg.obj = ret;
        } else
            msg.what = 0;

        ((MessageDispatcher) ((TradeRequest) this.payload).finder).sendMessage(msg);
    }

    private final void getClientIpoEnquiry() {
        Message msg = new Message();
        TradeRequest request = (TradeRequest) this.payload;
        boolean canceled = request.canceled;
        AccountSnapshot ret = null;
        SoapSerializationEnvelope env;

        synchronized (SessionManager.lock) {
            if (canceled) {
                // Fake time delay
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.error("TradeGetClientIPOEnquiry", "SendData=>Exception: " + e.toString());
                }

                // The canceled path returns mock IPO data with status "1" instead of calling the
                // service.
                ret = new AccountSnapshot(true, "1", null, TradeRequest.mockClientIpoEnquiry());
            } else if (!g1_2.g((BaseActivity) request.second)) {
                ret = new AccountSnapshot(false, null, null, null);
            }

            // If connected to network
            else {
                SoapObject soapBody = (SoapObject) request.first;
                env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapBody.addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                soapBody.addProperty("Timestamp", SessionManager.currentTimestamp() + "," + SessionManager.sessionToken);
                env.setOutputSoapObject(soapBody);

                String statCode, message;
                ArrayList ipoApplications;
                try {
                    SoapTransport transporter = new SoapTransport((BaseActivity) request.second, "https://broker.example/dbb_admin/mango/", 3, false);
                    Logger.verbose("TradeGetClientIPOEnquiry", "Try sending Data");
                    transporter.call("MangoServiceSoap", env);
                    SoapObject result = (SoapObject) env.bodyIn;
                    Logger.verbose("TradeGetClientIPOEnquiry", "Parsing Data," + result.toString());
                    SoapObject soapResult = (SoapObject) result.getProperty("IPOClientEnquiryResult");
                    Logger.debug("TradeGetClientIPOEnquiry", "IPOClientEnquiryResult=" + soapResult.getPropertyCount());
                    statCode = SessionManager.getSoapProperty(soapResult, "TradeGetClientIPOEnquiry", "StatusCode");
                    // A null StatusCode makes equals throw. The generic catch then turns it into a
                    // failed snapshot. Message is read only for a non-zero status.
                    if (!statCode.equals("0"))
                        message = SessionManager.getSoapProperty(soapResult, "TradeGetClientIPOEnquiry", "Message");
                    else
                        message = null;
                    Logger.debug("TradeGetClientIPOEnquiry", "statCode=" + statCode + "," + message);
                    ipoApplications = TradeRequest.parseClientIpoApplications(soapResult);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger.error("TradeGetClientIPOEnquiry", "Timeout: " + e.toString());
                    ipoApplications = null;
                    statCode = null;
                    message = null;
                    ret = new AccountSnapshot(false, null, null, null);
                    // Clearing env marks the call as failed, so the success snapshot below is
                    // built only when no exception was caught.
                    env = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("TradeGetClientIPOEnquiry", e.toString());
                    ipoApplications = null;
                    statCode = null;
                    message = null;
                    ret = new AccountSnapshot(false, null, null, null);
                    env = null;
                }

                if (env != null) {
                    // The parsed IPO applications travel inside a BollingerBands object. A null
                    // list from the parser is passed on as is.
                    BollingerBands bands = new BollingerBands(0);
                    bands.setDeviations(ipoApplications);
                    ret = new AccountSnapshot(true, statCode, message, bands);
                }
            }
        }

        // Success here is judged on includeAll and a non-empty accountCode, the snapshot's own
        // fields.
        if (ret.includeAll && ret.accountCode != null && ret.accountCode.length() != 0) {
            msg.what = 1;
            msg.obj = ret;
        } else
            msg.what = 0;

        ((MessageDispatcher) ((TradeRequest) this.payload).finder).sendMessage(msg);
    }

    private final void getStockDetailQuote() {
        StockDetailQuoter quoter = (StockDetailQuoter) this.payload;
        Context context = quoter.appContext;
        if (quoter.noConnectionMode) {
            try {
                Thread.sleep(700);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.error("TradeGetStockDetailQuote", "SendData=>Exception: " + e.toString());
            }
            Logger.verbose("TradeGetStockDetailQuote", "Using Prepared Data");

            // No-connection mode returns a fixed demo quote for the requested code after the same
            // 700 ms delay, and never touches the network.
            StockQuote quote = new StockQuote(quoter.currentStockCode, "示範", "Demo");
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

        // Any non-null requestUrl goes on to the request loop; with no requestUrl, or when g1_2.g
        // returns false for the context, the caller gets a failure with a null quote and no retry.
        if (!g1_2.g(context) || quoter.requestUrl == null) { // not connected or nothing to request
            quoter.notifyResult(false, new StockDetailResult("", "", null));
            return;
        }

        LogHelper.appendAndLog(new StringBuilder("SendDataSub=>Request: "), quoter.requestUrl, "TradeGetStockDetailQuote");

        StockDetailResult ret;
        int repeat = 0;
        // At most two attempts, 500 ms apart. An attempt fails only when ret is still null,
        // meaning the SSEA branch threw or doRequest returned null. A result with a non-zero
        // status counts as an answer and is not retried.
        do {
            ret = null;
            if (SessionManager.useSseaQuoteApi) {
                Logger.verbose("TradeGetStockDetailQuote", "SendDataSub_SSEA(" + quoter.currentStockCode + ")");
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
                    // With excludeBidAsk set, bid and ask stay "" and are passed to update as
                    // empty strings.
                    if (!quoter.excludeBidAsk) {
                        BidPrice = a_2.a(responseStr, "BidPrice1");
                        AskPrice = a_2.a(responseStr, "AskPrice1");
                        BidPrice = NumberFormatUtils.formatPrice(BidPrice);
                        AskPrice = NumberFormatUtils.formatPrice(AskPrice);
                    }
                    String TradedVol = a_2.a(responseStr, "LotSize");
                    String Net = a_2.a(responseStr, "Net");
                    String NetPerc = a_2.a(responseStr, "NetPercentage");
                    String CurrencyCode = a_2.a(responseStr, "CurrencyCode");
                    String PrevClose = a_2.a(responseStr, "Prev");
                    String BidSpread = a_2.a(responseStr, "BidSpread");
                    Logger.verbose("TradeGetStockDetailQuote", "BidSpread=>" + BidSpread + ",if =null,app hardcode default=0.01");
                    BidSpread = NumberFormatUtils.normalizeSpread(BidSpread);

                    // Only a non-empty code is formatted, so an empty code reaches the inference
                    // at the status check unchanged.
                    String QuoteCode = !CommodityCode.equals("") ? NumberFormatUtils.formatStockCode(CommodityCode) : CommodityCode;
                    // create and return quote parameter objects
                    StockQuote quote = new StockQuote(QuoteCode, CommodityDesp, CommodityShortDesp);
                    quote.setPreviousClose(PrevClose);
                    quote.update(Last, BidPrice, AskPrice, true);
                    quote.setChange(Net, NetPerc);
                    quote.setVolume(TradedVol);
                    // The currency code is stored in the open field, matching the demo branch.
                    quote.open = CurrencyCode;
                    try {
                        // Round-tripping through double normalises the spread text, e.g. "0.010"
                        // becomes "0.01" and "1" becomes "1.0". A parse failure is only logged, so
                        // the quote keeps its default decimals rather than failing.
                        quote.setDecimals(String.valueOf(Double.parseDouble(BidSpread)));
                    } catch (Exception e) {
                        Logger.error("TradeGetStockDetailQuote", "BidSpread parse: " + e.toString());
                    }

                    // An empty Status is inferred from the reply. A present stock code means "0".
                    // Otherwise the status is "-2", and the lookup-null text is used when the
                    // server sent no ErrorMessage.
                    if (status.equals("")) {
                        if (!CommodityCode.equals(""))
                            status = "0";
                        else {
                            status = "-2";
                            if (message.equals(""))
                                message = context.getResources().getString(R.string.Quote_Lookup_null);
                        }
                    }

                    Logger.verbose("TradeGetStockDetailQuote", "SendDataSub: Status=".concat(status));

                    ret = new StockDetailResult(status, message, quote);
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.error("TradeGetStockDetailQuote", "SendDataSub=>IOException: " + e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    ExceptionLogger.log(e, new StringBuilder("SendDataSub=>Exception: "), "TradeGetStockDetailQuote");
                }
            } else {
                ret = quoter.doRequest();
            }

            if (ret != null)
                break;

            // Retry
            repeat++;
            if (repeat >= 2)
                break;

            Logger.verbose("TradeGetStockDetailQuote", "SendRequest: Retry performed: " + repeat);
            try {
                Thread.sleep(500);
            } catch (Exception et) {
                ExceptionLogger.log(et, new StringBuilder("SendRequest: Ex="), "TradeGetStockDetailQuote");
            }
        } while (true);

        // After two failed attempts the caller still gets notifyResult(true, ...), with an empty
        // status and an empty quote instead of null.
        if (ret == null)
            ret = new StockDetailResult("", "", new StockQuote("", "", ""));

        quoter.notifyResult(true, ret);
    }
}
