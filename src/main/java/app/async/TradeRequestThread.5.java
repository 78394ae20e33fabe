package app.async;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.portfolio.TradeRequest;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.internal.measurement.g1_2;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.trade.SessionParams;
import app.trade.QuoteDetail;
import app.trade.SessionManager;
import app.order.TradeEddaItem;
import app.order.TradeItemSnapshot;
import logging.Logger2;
import net.SoapTransport;

// Background worker for trade SOAP requests. The eDDA enquiry and the EDDI lookup
// call the trading service and post the parsed result to the request's handler.
public final class TradeRequestThread extends Thread {

    /**
     * This must be a TradeRequest whose request is a SoapObject and whose eventListener is a
     * BaseActivity. Otherwise the casts below throw.
     */
    public final Object request;

    /**
     * Sends the eDDA enquiry and posts what=1 with a QuoteDetail holding a TradeItemSnapshot, or
     * what=0, to the request's handler.
     */
    private final void runEnquiry() {
        QuoteDetail ticker;
        Message msg = new Message();
        TradeRequest dataContainer = (TradeRequest) this.request;
        // The canceled flag is read once, before the lock is taken.
        boolean canceled = dataContainer.canceled;
        // Both requests run their whole exchange under SessionManager.syncLock. The sequence
        // number, timestamp token and call are therefore serialized with every other holder of
        // that lock.
        Object obj = SessionManager.syncLock;
        synchronized (obj) {
            // A canceled request sleeps 700 ms and then returns a successful mock result with
            // status "0". Because that status is non-empty, it is dispatched as what=1. An
            // interrupt during the sleep is only logged, and the mock result is still produced.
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
                // 110 is ksoap2's SOAP 1.1 envelope version.
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
                ((SoapObject) dataContainer.request).addProperty("SeqNo", SessionManager.nextCounter());
                ((SoapObject) dataContainer.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                // SeqNo and Timestamp are added to the caller's SoapObject itself, so the request
                // object is changed by each run.
                soapEnvelope.setOutputSoapObject((SoapObject) dataContainer.request);
                
                Logger2.verbose("TradeGeteDDAEnquiry", ((SoapObject) dataContainer.request).getNamespace() + ", " + ((SoapObject) dataContainer.request).getName());
                
                try {
                    SoapTransport ht = new SoapTransport((BaseActivity) dataContainer.eventListener, "https://service.example/stocktrading/soapapi.php", 3, false);
                    // The SOAP action is the namespace and name joined with no separator. For
                    // example, namespace "urn:svc/" and name "Foo" give "urn:svc/Foo".
                    ht.call(((SoapObject) dataContainer.request).getNamespace() + ((SoapObject) dataContainer.request).getName(), soapEnvelope);
                    // A missing or non-SoapObject body, or a missing result property, throws. The
                    // generic catch turns that into an unsuccessful result.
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
                    
                    // Only status "3" reads the account fields and the records. Any other code
                    // reads just "Message" into statusName. A null StatusCode throws here and ends
                    // in the generic catch below as a failed result.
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
                                // recordList stays null when Records is empty. The loop does not
                                // run then, so nothing is added to it.
                                if (recordCount2 != 0) {
                                    recordList = new ArrayList<>();
                                }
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
                    // The snapshot is built for every status. For codes other than "3" its fields
                    // are null and its record list is empty.
                    TradeItemSnapshot snapshot = new TradeItemSnapshot();
                    List<TradeEddaItem> recordsList = new ArrayList<>();
                    snapshot.registered = accountNo;
                    snapshot.payerName = payerName;
                    snapshot.payerBankAcc = payerBankAcc;
                    // records is a new list that receives a copy of the parsed items. It is empty,
                    // never null, when no records were read.
                    snapshot.records = recordsList;
                    snapshot.creditorName = creditorName;
                    snapshot.creditorBankAcc = creditorBankAcc;
                    snapshot.disclaimer = edddaDisclaimer;
                    snapshot.disableEdda = disableEdda;
                    snapshot.disableEddaMessage = disableEddaMsg;
                    recordsList.clear();
                    if (recordList != null && recordList.size() != 0) {
                        recordsList.addAll(recordList);
                    }
                    // statusName is non-null only for non-"3" codes, taken from the server's
                    // Message.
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
        // The message is what=1 with the result attached only when the call succeeded and the
        // status code is non-empty. Otherwise it is what=0 with no obj, so the receiver gets no
        // detail about the failure.
        if (ticker.success) {
            String status = ticker.statusCode;
            if (status != null && status.length() != 0) {
                msg.what = 1;
                msg.obj = ticker;
            } else {
                msg.what = 0;
            }
        } else {
            msg.what = 0;
        }
        // finder is the handler that receives the result. When it is null, the result is dropped
        // and no message is sent.
        Handler handler = (MessageDispatcher) ((TradeRequest) this.request).finder;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Sends the EDDI lookup and posts what=1 with SessionParams holding the status code and
     * message, or what=0, to the request's handler.
     */
    private final void runGetEddi() {
        SessionParams eddiParams;
        Message msg = new Message();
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
                // A canceled lookup waits 700 ms and reports success with status "1", which is
                // dispatched as what=1.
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
                    // Any status code the server returns counts as success here. A non-empty code
                    // is dispatched as what=1 whatever its value, so the receiver must check
                    // statusCode itself.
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
        if (eddiParams.success) {
            String accountNo = eddiParams.statusCode;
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
}
