package app.async;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.portfolio.TradeRequest;

import app.order.BollingerBands;
import app.order.TradeBatchRecord;

import app.trade.AccountSnapshot;
import app.trade.QuoteRequest;
import app.trade.SessionManager;

import app.model.ListHolder;
import logging.Logger2;
import app.net.SoapTransport;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.internal.measurement.g1_2;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Runs one server request for the TradeRequest in owner and reports the outcome as a Message to
 * that request's finder handler. Requests made through SessionManager.requestLock never overlap.
 */
public final class TradeRequestThread extends Thread {
    /**
     * Must be a TradeRequest. Both request methods cast it, and anything else throws a
     * ClassCastException.
     */
    public final Object owner;

    /**
     * Fetches the IPO master enquiry. A canceled request gets canned sample data, and any
     * transport or parse failure gets a failure result. Every path posts exactly one message to
     * finder.
     */
    private final void getIPOMasterEnquiry() {
        Message message = new Message();
        TradeRequest tradeRequest = (TradeRequest) this.owner;
        // Read once, before the lock is taken. A cancel set while this thread waits for the lock
        // or talks to the server is not seen by this request.
        boolean canceled = tradeRequest.canceled;

        AccountSnapshot result;
        // Requests are serialized on the shared session lock
        synchronized (SessionManager.requestLock) {
            // The wait below runs while SessionManager.requestLock is held, so every other request
            // on that lock is held back for the same 700 ms.
            if (canceled) {
                // Canned sample data after a short delay
                try {
                    // An interrupt cuts the wait short and is only logged. The sample result is
                    // returned either way.
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetIPOMasterEnquiry", "SendData=>Exception: " + e.toString());
                }
                // The sample carries status "1" and a null message. Whether it reaches the handler
                // depends only on the check after the lock, as with a live result.
                result = new AccountSnapshot(true, "1", null, TradeRequest.mockIpoMasterEnquiry());
            } else if (!g1_2.g((BaseActivity) tradeRequest.eventListener)) {
                result = new AccountSnapshot(false, null, null, null);
            } else {

                // 110 is ksoap2's SOAP 1.1 envelope version.
                SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) tradeRequest.request).addProperty("SeqNo", SessionManager.nextCounter());
                ((SoapObject) tradeRequest.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                soapSerializationEnvelope.setOutputSoapObject((SoapObject) tradeRequest.request);
                // Null here marks "no exception yet". Both catch blocks set a failure result, so
                // the success result below is built only when the whole try block ran without
                // throwing.
                result = null;
                String statusCode = null;
                String statusMessage = null;
                BollingerBands ipoMaster = null;
                try {
                    SoapTransport androidHttpTransport = new SoapTransport((BaseActivity) tradeRequest.eventListener, "https://broker.example/service/", 3, false);
                    Logger2.verbose("TradeGetIPOMasterEnquiry", "Try sending Data");
                    androidHttpTransport.call("MangoServiceSoap", soapSerializationEnvelope);
                    // A body that is not a SoapObject throws a ClassCastException here, which ends
                    // in a failure result.
                    SoapObject bodyIn = (SoapObject) soapSerializationEnvelope.bodyIn;
                    Logger2.verbose("TradeGetIPOMasterEnquiry", "Parsing Data," + bodyIn.toString());
                    // A missing IPOMasterEnquiryResult makes the next line throw. That also ends
                    // in a failure result.
                    SoapObject soapObject = (SoapObject) bodyIn.getProperty("IPOMasterEnquiryResult");
                    Logger2.debug("TradeGetIPOMasterEnquiry", "IPOMasterEnquiryResult=" + soapObject.getPropertyCount());
                    statusCode = SessionManager.getSoapProperty(soapObject, "TradeGetIPOMasterEnquiry", "StatusCode");
                    // If StatusCode comes back null, equals throws a NullPointerException. The
                    // general catch below turns it into a failure result. A status of "0" leaves
                    // the message null.
                    statusMessage = statusCode.equals("0") ? null : SessionManager.getSoapProperty(soapObject, "TradeGetIPOMasterEnquiry", "Message");
                    Logger2.debug("TradeGetIPOMasterEnquiry", "statCode=" + statusCode + "," + statusMessage);
                    // The holder is filled in place by parseIpoMasterEnquiry. If parsing throws,
                    // the partly filled holder is dropped and a failure result is sent instead.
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
        // what is 1 only when includeAll is true and accountCode is non-empty. In every other case
        // what is 0 and obj stays null, so the handler receives no result object.
        if (!(!result.includeAll || result.accountCode == null || result.accountCode.length() == 0)) {
            message.what = 1;
            message.obj = result;
        } else {
            message.what = 0;
        }
        ((MessageDispatcher) tradeRequest.finder).sendMessage(message);
    }

    /**
     * Fetches the multiple order list. The result carries the status, the parsed trades in a
     * ListHolder, the returned HTML and the buttons text. A canceled request gets a canned sample
     * instead.
     */
    private final void getMultipleOrder() {
        Message message = new Message();
        TradeRequest tradeRequest = (TradeRequest) this.owner;
        // Read once, before the lock is taken. A later change to canceled does not affect this
        // request.
        boolean canceled = tradeRequest.canceled;

        QuoteRequest result;
        // Requests are serialized on the shared session lock
        synchronized (SessionManager.requestLock) {
            if (canceled) {
                // Canned sample data after a short delay
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeGetMultipleOrder", "SendData=>Exception: " + e.toString());
                }
                // The sample has status "0" and a null message, with a fixed HTML table as the
                // page text.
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
                // When g1_2.g returns false, nothing is sent and a failure result is reported.
                result = new QuoteRequest(false, null, null, null, null);
            } else {
                // 110 is ksoap2's SOAP 1.1 envelope version.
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
                    // A missing MultipleOrderResult or a non-SoapObject body throws here, and the
                    // outer catch reports it as a failure.
                    SoapObject soapObject = (SoapObject) ((SoapObject) soapSerializationEnvelope.bodyIn).getProperty("MultipleOrderResult");
                    statusCode = SessionManager.getSoapProperty(soapObject, "TradeGetMultipleOrder", "StatusCode");
                    SessionManager.getSoapProperty(soapObject, "TradeGetMultipleOrder", "ReturnHtml");
                    html = SessionManager.getSoapProperty(soapObject, "TradeGetMultipleOrder", "HTML");
                    buttons = SessionManager.getSoapProperty(soapObject, "TradeGetMultipleOrder", "buttons");
                    // A null StatusCode throws a NullPointerException here, and the outer catch
                    // turns it into a failure result. Only status "0" reads trades; any other
                    // status reads Message instead.
                    if (statusCode.equals("0")) {
                        // A failure while reading trades keeps the ones read so far
                        try {
                            SoapObject tradesObj = (SoapObject) soapObject.getProperty("trades");
                            // "anyType{}" is how ksoap2 prints an empty SoapObject. Such a node,
                            // or a missing one, leaves tradeList null.
                            if (tradesObj != null && !tradesObj.toString().equals("anyType{}")) {
                                int tradeCount = tradesObj.getPropertyCount();
                                // Zero trades also leaves tradeList null. The success result still
                                // gets an empty list further down.
                                if (tradeCount != 0) {
                                    // Created only when at least one trade is present. Records are
                                    // appended in the server's order.
                                    tradeList = new ArrayList();
                                    for (int i = 0; i < tradeCount; i++) {
                                        // An item that is not a SoapObject throws a
                                        // ClassCastException. The inner catch stops the loop there
                                        // and keeps the earlier records.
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
                                        TradeBatchRecord tradeBatchRecord = new TradeBatchRecord(stockCode, stockCHIName, stockEngName, prevClose, cur);
                                        tradeBatchRecord.setOrder(orderNo, price, orderType, side, qty, channel, timeStamp);
                                        tradeBatchRecord.setStatus(orderStatusCode, statusName, filledQty, cancelledQty, osQty, allowModify, allowCancel);
                                        // Detail is applied only when it is present and non-empty.
                                        // Otherwise the record keeps whatever TradeBatchRecord
                                        // holds by default.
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
                        // Trades are not read for a non-zero status, so the success result then
                        // carries an empty list and this message.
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
                // Reached with result still null only when no exception escaped the outer try. A
                // parse error inside the trades loop is caught by the inner catch, so it still
                // ends here as a success carrying whatever trades were read before it.
                if (result == null) {
                    ListHolder listHolder = new ListHolder(1);
                    ArrayList items = listHolder.items;
                    // The list is cleared before the trades are copied in, so it holds exactly
                    // this response's trades. When there are none, it is left empty rather than
                    // null.
                    items.clear();
                    if (tradeList != null && tradeList.size() != 0) {
                        items.addAll(tradeList);
                    }
                    result = new QuoteRequest(true, statusCode, statusMessage, listHolder, html);
                    // The buttons text rides along in quoteData. It is set only on the success
                    // path, never on the failure results.
                    result.quoteData = buttons;
                }
            }
        }
        // what is 1 only when isRealtime is true and accountNo is non-empty. Otherwise what is 0
        // with a null obj.
        if (!(!result.isRealtime || result.accountNo == null || result.accountNo.length() == 0)) {
            message.what = 1;
            message.obj = result;
        } else {
            message.what = 0;
        }
        // Nothing is posted when finder is null, so the request then finishes silently.
        Handler handler = (MessageDispatcher) tradeRequest.finder;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
