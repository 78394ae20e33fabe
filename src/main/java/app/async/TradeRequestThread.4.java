package app.async;

import app.account.BalanceInfo;
import app.base.BaseActivity;
import app.base.MessageDispatcher;
import app.base.SoapRequestManager;
import logging.Logger2;
import app.net.SoapTransport;
import app.order.AmountValue;
import app.order.StockQuote;
import app.portfolio.TradeRequest;
import app.trade.LoginParams;
import app.trade.SessionManager;
import app.trade.StockDetailResult;
import app.trade.StockQuoteInfo;
import app.util.NumberFormatUtils;

import com.google.android.gms.internal.measurement.g1_2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Worker thread that runs one blocking SOAP call for the object in request and reports the result
 * to a MessageDispatcher. what=1 carries the result object; what=0 is sent with no obj.
 */
public final class TradeRequestThread extends Thread {
    public final Object request;

    /**
     * Fetches the account balance and holdings. A cancelled request still waits about 700 ms and
     * then answers with mock data instead of calling the server.
     */
    private final void fetchPortfolio() {
        Message message = new Message();
        TradeRequest tradeRequest = (TradeRequest) this.request;
        boolean canceled = tradeRequest.canceled;
        Object lock = SessionManager.syncLock;
        StockQuoteInfo stockQuoteInfoBuildSessionError;
        // Every request in this class runs under SessionManager.syncLock, so only one call at a
        // time takes a SeqNo and sends it. SeqNo and Timestamp are added inside the lock so the
        // counter order matches the order on the wire.
        synchronized (lock) {
            if (canceled) {
                try {
                    // The delay keeps the prepared-data path close to a real round trip. An
                    // interrupt only logs the error, and the mock result is still built.
                    Thread.sleep(700L);
                } catch (InterruptedException iInterruptedException) {
                    iInterruptedException.printStackTrace();
                    Logger2.error("TradeGetPortfolio", "SendData=>Exception: " + iInterruptedException.toString());
                }
                stockQuoteInfoBuildSessionError = new StockQuoteInfo(true, "0", null, TradeRequest.mockPortfolio());
            }
            else if (g1_2.g((Context) tradeRequest.eventListener)) {
                // Version 110 is the ksoap2 value for a SOAP 1.1 envelope.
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
                // A timeout or any other exception jumps out of this block with a failed result,
                // so the balance is never built from unassigned fields.
                response: {
                    try {
                        new SoapTransport((Context) tradeRequest.eventListener, "https://trading.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", soapSerializationEnvelope);
                        SoapObject soapObject = (SoapObject) soapSerializationEnvelope.bodyIn;
                        SoapObject portfolioResult;
                        portfolioResult = (SoapObject) soapObject.getProperty("PortfolioResult");
                        indOutStatusCodeStr = SessionManager.getSoapProperty(portfolioResult, "TradeGetPortfolio", "StatusCode");
                        // A non-"0" status is not treated as a failure. The result is still built
                        // as successful with the server's Message, and every balance field is
                        // null.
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
                                SoapObject soapObject2 = (SoapObject) portfolioResult.getProperty("stocks");
                                // With no "stocks" element, or one with zero entries, the stock
                                // list stays null rather than empty.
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
                        // A timeout and a general exception give the same failed result, so the
                        // receiver cannot tell them apart.
                        stockQuoteInfoBuildSessionError = new StockQuoteInfo(false, null, null, null);
                        break response;
                    } catch (Exception lightX) {
                        lightX.printStackTrace();
                        Logger2.error("TradeGetPortfolio", lightX.toString());
                        stockQuoteInfoBuildSessionError = new StockQuoteInfo(false, null, null, null);
                        break response;
                    }
                    // On status "0" the message is null. On any other status the stock list is
                    // always null.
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
        // Only a successful result with a non-empty accountNo is passed on as what=1. Every other
        // case, including a successful reply whose accountNo is empty, arrives as what=0 without
        // obj.
        if (stockQuoteInfoBuildSessionError.isRealtime && stockQuoteInfoBuildSessionError.accountNo != null && !stockQuoteInfoBuildSessionError.accountNo.equals("")) {
            message.what = 1;
            message.obj = ((StockQuoteInfo) stockQuoteInfoBuildSessionError);
        }
        else {
            message.what = 0;
        }
        Handler handler = (MessageDispatcher) ((TradeRequest) this.request).finder;
        // Without a handler the result is dropped silently.
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Fetches the detail quote for one stock code. When started is set, it returns the demo quote
     * after the same 700 ms delay.
     */
    private final void fetchStock() {
        Message message = new Message();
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
            else if (g1_2.g((Context) soapRequestManager.mContext)) {
                SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) soapRequestManager.data).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                ((SoapObject) soapRequestManager.data).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                soapSerializationEnvelope.setOutputSoapObject((SoapObject) soapRequestManager.data);
                try {
                    SoapTransport soapTransport = new SoapTransport((Context) soapRequestManager.mContext, "https://trading.example/dbb_admin/mango/", 3, false);
                    Logger2.verbose("TradeGetStock", "Try sending Data");
                    soapTransport.call("MangoServiceSoap", soapSerializationEnvelope);
                    SoapObject soapObject = (SoapObject) soapSerializationEnvelope.bodyIn;
                    Logger2.verbose("TradeGetStock", "Parsing Data");
                    SoapObject stockInfoResult;
                    stockInfoResult = (SoapObject) soapObject.getProperty("StockInfoResult");
                    String soapProperty = SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "ChineseName");
                    SessionManager.getSoapProperty(stockInfoResult, "TradeGetStock", "EngName");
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
                    // A missing, empty or unreadable CurrencyCode defaults to "HKD".
                    if (soapProperty9 == null || soapProperty9.length() == 0) {
                        soapProperty9 = "HKD";
                    }
                    // A null host throws inside the try and ends as the failed result. An empty
                    // host is used as it is.
                    String host = (String) soapRequestManager.host;
                    // The code is reformatted only when it is non-empty and not already in the
                    // formatted form.
                    String stockCode = !host.equals("") && !SessionManager.isFormattedCode(host) ? NumberFormatUtils.formatCode(host) : host;
                    StockQuote stockQuote = new StockQuote(stockCode, soapProperty, soapProperty8);
                    stockQuote.setPreviousClose(soapProperty6);
                    stockQuote.update(soapProperty3, soapProperty4, soapProperty5, true);
                    stockQuote.setVolume(soapProperty7);
                    stockQuote.open = soapProperty9;
                    try {
                        // Spread is normalised through double, for example "0.010" becomes "0.01"
                        // and "1" becomes "1.0". If parsing fails, the decimals are left unset and
                        // the quote is still returned.
                        stockQuote.setDecimals(String.valueOf(Double.parseDouble(soapProperty2)));
                    } catch (Exception lightX) {
                        Logger2.error("TradeGetStock", "BidSpread parse: " + lightX.toString());
                    }
                    stockDetailResultBuildSessionError = new StockDetailResult("0", "", stockQuote);
                } catch (SocketTimeoutException socketTimeoutException) {
                    socketTimeoutException.printStackTrace();
                    Logger2.error("TradeGetStock", "Timeout: " + socketTimeoutException.toString());
                    // An empty status marks failure. The receiver relies on this in the check
                    // below.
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
        // Only a result with an empty status goes out as what=0. The demo path and every parsed
        // reply use status "0" and are sent as what=1.
        if (stockDetailResultBuildSessionError.status.length() == 0) {
            message.what = 0;
        }
        else {
            message.what = 1;
            message.obj = stockDetailResultBuildSessionError;
        }
        ((MessageDispatcher) ((SoapRequestManager) this.request).task).sendMessage(message);
    }

    /**
     * Checks the EDDA status. This call uses a different endpoint, and its SOAP action is the
     * request's namespace followed by its name.
     */
    private final void fetchEdda() {
        Message message = new Message();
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
                // A cancelled request answers with status "0" and no message, without contacting
                // the server.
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
                    // The third argument is true only when the server answered. Every failure path
                    // passes false with null status and message.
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
        // As with the portfolio, what=1 requires the success flag and a non-empty accountNo;
        // anything else is sent as what=0.
        if (loginParamsBuildAuthError.isRealtime && loginParamsBuildAuthError.accountNo != null && !loginParamsBuildAuthError.accountNo.equals("")) {
            message.what = 1;
            message.obj = ((LoginParams) loginParamsBuildAuthError);
        }
        else {
            message.what = 0;
        }
        ((MessageDispatcher) ((TradeRequest) this.request).finder).sendMessage(message);
    }

}
