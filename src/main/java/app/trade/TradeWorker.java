/*
 * Runs one trade call on its own thread. The constructor stores an operation code and a request
 * object. run casts the request, stamps a SeqNo and a Timestamp into its SOAP body, sends it to
 * the broker service and turns the reply into a result object. Cancel, modify and place share one
 * shape: a request already marked started or canceled gets a fixed result after a pause, a false
 * answer from g1_2.g gives a failure without sending, and otherwise the reply fields are read.
 * Each branch does this work while holding SessionManager.syncLock, and afterwards posts a Message
 * to a handler taken from the request: what 1 carrying the result, or what 0 with no payload.
 */
package app.trade;

import android.content.Context;
import android.os.Message;

import app.base.MessageDispatcher;
import app.base.SoapRequestManager;
import request.EmojiMetadataRepo;
import logging.Logger2;
import app.net.SoapTransport;
import app.portfolio.TradeRequest;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_FingerPrintOnOffActivity;

import com.google.android.gms.internal.measurement.g1_2;

import java.net.SocketTimeoutException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import trading.ui.BaseTradeActivity;

/**
 * Background worker that sends a trade SOAP request and posts the outcome to a handler.
 * The operation selects cancel (0), modify (1), place (2) or trade password verification (any other value).
 */
public final class TradeWorker extends Thread {
    public final int operation;
    /**
     * Declared as Object because its class depends on operation; each branch casts it and reads a
     * different set of fields.
     */
    public final Object request;

    /**
     * The request must match the operation: SoapRequestManager for 0 and 1, TradeRequest
     * for 2, EmojiMetadataRepo for anything else. A mismatch only shows up as a ClassCastException
     * once run starts.
     */
    public TradeWorker(Object request, int operation) {
        this.operation = operation;
        this.request = request;
    }

    @Override
    public void run() {
        switch (operation) {
            // Cancel: the started flag, lock, data and task fields of the SoapRequestManager drive
            // the call, and its extra field holds the reply dispatcher.
            case 0:
                Message cancelMessage = new Message();
                CancelOrderResult cancelResult;
                SoapRequestManager cancelRequest = (SoapRequestManager) request;
                // The lock is held through both the pause and the network call, so a slow server
                // or the 700 ms wait delays every other worker blocked on the same lock.
                synchronized (SessionManager.syncLock) {
                    if (cancelRequest.started) {
                        // Answers with a fixed status after a short delay, without contacting the server
                        try {
                            Thread.sleep(700L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Logger2.error("TradeOrderCancel", "SendData=>Exception: " + e.toString());
                        }
                        // Reached even when the sleep is interrupted, because the catch only logs;
                        // with status "3" and success true, this result posts what 1.
                        cancelResult = new CancelOrderResult("3", null, true);
                    } else if (!g1_2.g((BaseTradeActivity) cancelRequest.lock)) {
                        cancelResult = new CancelOrderResult(null, null, false);
                    } else {
                        // Both properties are added to the request's own SoapObject before it
                        // becomes the envelope's output. SeqNo comes from
                        // SessionManager.nextCounter, taken while the lock is held, and Timestamp
                        // joins the timestamp token and the session key with a comma.
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                        ((SoapObject) cancelRequest.data).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                        ((SoapObject) cancelRequest.data).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                        envelope.setOutputSoapObject((SoapObject) cancelRequest.data);
                        try {
                            // The answer is read from the CancelOrderResult element of the reply
                            // body; StatusCode, RefNo and Message are pulled out of it under the
                            // TradeOrderCancel tag.
                            new SoapTransport((BaseTradeActivity) cancelRequest.lock, "https://broker.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", envelope);
                            SoapObject soapObject = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("CancelOrderResult");
                            String statusCode = SessionManager.getSoapProperty(soapObject, "TradeOrderCancel", "StatusCode");
                            String refNo = SessionManager.getSoapProperty(soapObject, "TradeOrderCancel", "RefNo");
                            String messageText = SessionManager.getSoapProperty(soapObject, "TradeOrderCancel", "Message");
                            SessionManager.getSoapProperty(soapObject, "TradeOrderCancel", "BssRefNo");
                            // When the returned RefNo differs from the reference held in task, the
                            // confirmation string is appended: "Done" becomes "Done\n" followed by
                            // the confirmation, while a null or empty message becomes just the
                            // confirmation. A null RefNo makes equals throw, and the general catch
                            // turns that into a failed result.
                            if (!refNo.equals((String) cancelRequest.task)) {
                                if (messageText != null && messageText.length() != 0) {
                                    messageText = messageText + "\n";
                                }
                                messageText = (messageText == null ? "" : messageText) + ((BaseTradeActivity) cancelRequest.lock).getResources().getString(R.string.trade_cancel_or_modify_order_confirmation);
                            }
                            cancelResult = new CancelOrderResult(statusCode, messageText, true);
                        } catch (SocketTimeoutException e) {
                            e.printStackTrace();
                            Logger2.error("TradeOrderCancel", "Timeout: " + e.toString());
                            cancelResult = new CancelOrderResult(null, null, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.error("TradeOrderCancel", e.toString());
                            cancelResult = new CancelOrderResult(null, null, false);
                        }
                    }
                }
                // Only a successful result with a non-empty status code is passed on. ("3", null,
                // true) posts what 1 with the result attached, while a reply whose StatusCode is
                // empty posts what 0 and drops the result. The cancel reply goes to the dispatcher
                // in the request's extra field.
                if (cancelResult.success && cancelResult.statusCode != null && cancelResult.statusCode.length() != 0) {
                    cancelMessage.what = 1;
                    cancelMessage.obj = cancelResult;
                } else {
                    cancelMessage.what = 0;
                }
                ((MessageDispatcher) ((SoapRequestManager) request).extra).sendMessage(cancelMessage);
                return;
            // Modify mirrors cancel with two fields in swapped roles: the returned RefNo is
            // compared with the request's extra field, and the reply Message goes to the
            // dispatcher in its task field. An interrupted pause is logged as a warning here
            // rather than an error.
            case 1:
                Message modifyMessage = new Message();
                ModifyOrderResult modifyResult;
                SoapRequestManager modifyRequest = (SoapRequestManager) request;
                synchronized (SessionManager.syncLock) {
                    if (modifyRequest.started) {
                        try {
                            Thread.sleep(700L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Logger2.warn("TradeOrderModify", "SendData=>Exception: " + e.toString());
                        }
                        modifyResult = new ModifyOrderResult("3", null, true);
                    } else if (!g1_2.g((Context) modifyRequest.lock)) {
                        modifyResult = new ModifyOrderResult(null, null, false);
                    } else {
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                        ((SoapObject) modifyRequest.data).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                        ((SoapObject) modifyRequest.data).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                        envelope.setOutputSoapObject((SoapObject) modifyRequest.data);
                        try {
                            new SoapTransport((Context) modifyRequest.lock, "https://broker.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", envelope);
                            SoapObject soapObject = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("ModifyOrderResult");
                            String statusCode = SessionManager.getSoapProperty(soapObject, "TradeOrderModify", "StatusCode");
                            String refNo = SessionManager.getSoapProperty(soapObject, "TradeOrderModify", "RefNo");
                            SessionManager.getSoapProperty(soapObject, "TradeOrderModify", "BssRefNo");
                            String messageText = SessionManager.getSoapProperty(soapObject, "TradeOrderModify", "Message");
                            // Same suffix rule as cancel, checked against extra: a differing or
                            // missing match appends the confirmation string to the server message.
                            if (!refNo.equals((String) modifyRequest.extra)) {
                                if (messageText != null && messageText.length() != 0) {
                                    messageText = messageText + "\n";
                                }
                                messageText = (messageText == null ? "" : messageText) + ((Context) modifyRequest.lock).getResources().getString(R.string.trade_cancel_or_modify_order_confirmation);
                            }
                            modifyResult = new ModifyOrderResult(statusCode, messageText, true);
                        } catch (SocketTimeoutException e) {
                            e.printStackTrace();
                            Logger2.error("TradeOrderModify", "Timeout: " + e.toString());
                            modifyResult = new ModifyOrderResult(null, null, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.error("TradeOrderModify", e.toString());
                            modifyResult = new ModifyOrderResult(null, null, false);
                        }
                    }
                }
                // Same forwarding rule as cancel, but the target dispatcher is the one held in
                // task.
                if (modifyResult.success && modifyResult.statusCode != null && modifyResult.statusCode.length() != 0) {
                    modifyMessage.what = 1;
                    modifyMessage.obj = modifyResult;
                } else {
                    modifyMessage.what = 0;
                }
                ((MessageDispatcher) ((SoapRequestManager) request).task).sendMessage(modifyMessage);
                return;
            // Place takes the fixed-result path from the request's canceled flag, uses its
            // eventListener as the context and its finder as the reply dispatcher. No RefNo
            // comparison is made, so the server Message passes through unchanged.
            case 2:
                Message placeMessage = new Message();
                PlaceOrderResult placeResult;
                TradeRequest placeRequest = (TradeRequest) request;
                synchronized (SessionManager.syncLock) {
                    // A canceled request still waits 700 ms while holding the lock and then
                    // reports status "3" as a success.
                    if (placeRequest.canceled) {
                        try {
                            Thread.sleep(700L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Logger2.error("TradeOrderPlace", "SendData=>Exception: " + e.toString());
                        }
                        placeResult = new PlaceOrderResult("3", null, true);
                    } else if (!g1_2.g((Context) placeRequest.eventListener)) {
                        placeResult = new PlaceOrderResult(null, null, false);
                    } else {
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                        ((SoapObject) placeRequest.request).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                        ((SoapObject) placeRequest.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                        envelope.setOutputSoapObject((SoapObject) placeRequest.request);
                        try {
                            new SoapTransport((Context) placeRequest.eventListener, "https://broker.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", envelope);
                            SoapObject soapObject = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("PlaceOrderResult");
                            String statusCode = SessionManager.getSoapProperty(soapObject, "TradeOrderPlace", "StatusCode");
                            SessionManager.getSoapProperty(soapObject, "TradeOrderPlace", "RefNo");
                            SessionManager.getSoapProperty(soapObject, "TradeOrderPlace", "BssRefNo");
                            String messageText = SessionManager.getSoapProperty(soapObject, "TradeOrderPlace", "Message");
                            placeResult = new PlaceOrderResult(statusCode, messageText, true);
                        } catch (SocketTimeoutException e) {
                            e.printStackTrace();
                            Logger2.error("TradeOrderPlace", "Timeout: " + e.toString());
                            placeResult = new PlaceOrderResult(null, null, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.error("TradeOrderPlace", e.toString());
                            placeResult = new PlaceOrderResult(null, null, false);
                        }
                    }
                }
                // Posted to the dispatcher in finder under the same rule: what 1 with the result,
                // otherwise what 0.
                if (placeResult.success && placeResult.statusCode != null && placeResult.statusCode.length() != 0) {
                    placeMessage.what = 1;
                    placeMessage.obj = placeResult;
                } else {
                    placeMessage.what = 0;
                }
                ((MessageDispatcher) placeRequest.finder).sendMessage(placeMessage);
                return;
            // Password verification has no fixed-result path. It checks g1_2.g on the request's
            // activity, then sends, and its reply goes to the TradeUiHandler in the request's
            // handler field.
            default:
                Message verifyMessage = new Message();
                VerifyPasswordResult verifyResult;
                EmojiMetadataRepo verifyRequest = (EmojiMetadataRepo) request;
                synchronized (SessionManager.syncLock) {
                    if (!g1_2.g((Trade_FingerPrintOnOffActivity) verifyRequest.activity)) {
                        verifyResult = new VerifyPasswordResult(null, null, false);
                    } else {
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                        ((SoapObject) verifyRequest.soapObject).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                        ((SoapObject) verifyRequest.soapObject).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                        envelope.setOutputSoapObject((SoapObject) verifyRequest.soapObject);
                        // These start as a failure, and each keeps its default unless the call and
                        // the reads below reach it.
                        String statusCode = null;
                        String messageText = null;
                        boolean success = false;
                        try {
                            new SoapTransport((Trade_FingerPrintOnOffActivity) verifyRequest.activity, "https://broker.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", envelope);
                            SoapObject bodyIn = (SoapObject) envelope.bodyIn;
                            // Once a response arrived, later parsing errors keep the values read so far
                            success = true;
                            SoapObject soapObject = (SoapObject) bodyIn.getProperty("VerifyTradePwdResult");
                            statusCode = SessionManager.getSoapProperty(soapObject, "TradeVerifyPassword", "StatusCode");
                            messageText = SessionManager.getSoapProperty(soapObject, "TradeVerifyPassword", "Message");
                        } catch (SocketTimeoutException e) {
                            e.printStackTrace();
                            Logger2.error("TradeVerifyPassword", "Timeout: " + e.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.error("TradeVerifyPassword", e.toString());
                        }
                        // Possible outcomes: an exception before the reply arrives gives (null,
                        // null, false), and a failed lookup of the VerifyTradePwdResult element
                        // gives (null, null, true), which still posts what 0 because the status
                        // code is null. A failure while reading Message after StatusCode keeps
                        // that status, so what 1 is posted.
                        verifyResult = new VerifyPasswordResult(statusCode, messageText, success);
                    }
                }
                if (verifyResult.success && verifyResult.statusCode != null && verifyResult.statusCode.length() != 0) {
                    verifyMessage.what = 1;
                    verifyMessage.obj = verifyResult;
                } else {
                    verifyMessage.what = 0;
                }
                ((TradeUiHandler) verifyRequest.handler).sendMessage(verifyMessage);
                return;
        }
    }
}
