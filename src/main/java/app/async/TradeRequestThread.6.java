package app.async;

import app.base.BaseActivity;
import app.base.MessageDispatcher;
import app.dispatch.AlertList;
import logging.Logger2;
import app.login.LoginRequest;
import app.net.SoapTransport;
import app.order.ImmutableTradeRecord;
import app.portfolio.TradeRequest;
import app.trade.OrderDetail;
import app.trade.ReflectionResult;
import app.trade.SessionManager;
import app.trade.SoapSession;
import app.trade.TradeLoginResult;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;

import com.google.android.gms.internal.measurement.g1_2;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Runs one SOAP request on its own thread, choosing the kind by which run method is called. Each
 * method casts request to its own type, so the type must match the method. Results reach the
 * handler as a Message: what=1 carries the result in obj, and what=0 carries none.
 */
public final class TradeRequestThread extends Thread {
    public final Object request;

    private final void runDdiEnquiry() {
        OrderDetail result;
        Message msg = new Message();
        TradeRequest req = (TradeRequest) this.request;
        // Each request holds SessionManager.syncLock from the cancel check through the whole
        // network call, so only one of these requests runs at a time and SeqNo and Timestamp are
        // sent in the order they were taken.
        synchronized (SessionManager.syncLock) {
            // A canceled enquiry sends nothing. It waits 700 ms and then reports success with
            // status "0", which is non-empty, so the handler still gets what=1. An interrupt only
            // cuts the wait short and is logged.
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
                // 110 is the ksoap2 SOAP 1.1 envelope version.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                ((SoapObject) req.request).addProperty("SeqNo", SessionManager.nextCounter());
                ((SoapObject) req.request).addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                envelope.setOutputSoapObject((SoapObject) req.request);
                Logger2.info("TradeGeteDDIEnquiry", ((SoapObject) req.request).getNamespace() + ", " + ((SoapObject) req.request).getName());
                try {
                    // The SOAP action is the namespace and the name joined with no separator.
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
                                statusText = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "eDDAStatusText");
                                SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "PayerBankCode");
                                SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "PayerBankName");
                                creditorName = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "CreditorName");
                                refNo = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "eDDIRefNo");
                                instruction_date = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "InstructionDate");
                                SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "CreditorBankCode");
                                SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "db_record_id");
                                bankName = SessionManager.getSoapProperty(item_ResultDataLine, "TradeGeteDDIEnquiry", "PayerName");
                                // Each record takes only the fields read in this pass of the loop.
                                // record_no is used only in the log line.
                                ImmutableTradeRecord record = new ImmutableTradeRecord(instruction_date, refNo, statusText, status, statusMsg, bankName, payerBankAcc, creditorName, creditorBankAcc, instructionAmount, ccy);
                                alertsDDI.add(record);
                                Logger2.info("TradeGeteDDIEnquiry", record_no + ", " + instruction_date + ", eDDIStatus=" + status + ", eDDIStatusText=" + statusText);
                                i++;
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // The list holder is built even when no records came back, so records is empty
                    // rather than null.
                    AlertList itemList = new AlertList(9);
                    itemList.eddaRegistered = ddai;
                    itemList.disclaimer = disclaimer;
                    itemList.disableEddi = disabed;
                    itemList.disableEddiMessage = eDDiManual;
                    ArrayList records = new ArrayList<>();
                    itemList.records = records;
                    records.clear();
                    if (alertsDDI != null && alertsDDI.size() != 0) {
                        records.addAll(alertsDDI);
                    }
                    // Transport success is reported even when StatusCode is absent. The status
                    // check below then turns that into what=0.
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
        // Posting what=1 needs both transport success and a non-empty status. With what=0, msg.obj
        // stays unset, so the handler gets no detail on failure.
        if (result.success && result.statusString != null && result.statusString.length() != 0) {
            msg.what = 1;
            msg.obj = result;
        } else {
            msg.what = 0;
        }
        // When finder is null, the result is dropped without notice. The IPO and login paths send
        // without this check.
        MessageDispatcher h = (MessageDispatcher) ((TradeRequest) this.request).finder;
        if (h != null) {
            h.sendMessage(msg);
        }
    }

    private final void runIpoOrder() {
        ReflectionResult result;
        Message msg = new Message();
        SoapSession soapSession = (SoapSession) this.request;
        synchronized (SessionManager.syncLock) {
            // When loggedIn is set, no request is sent. After 700 ms a success with status "3" is
            // posted as what=1.
            if (soapSession.loggedIn) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeClientIPOAddOrCancel", "SendData=>Exception: " + e.toString());
                }
                result = new ReflectionResult("3", null, true);
            } else if (!g1_2.g(soapSession.connection)) {
                result = new ReflectionResult(null, null, false);
            } else {
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                soapSession.soapObject.addProperty("SeqNo", SessionManager.nextCounter());
                soapSession.soapObject.addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                envelope.setOutputSoapObject(soapSession.soapObject);
                try {
                    // This endpoint takes the fixed action "MangoServiceSoap" rather than one
                    // built from the namespace.
                    new SoapTransport(soapSession.connection, "https://api.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", envelope);
                    SoapObject result_obj = (SoapObject) envelope.bodyIn;
                    // The connected flag decides whether the add-order or the cancel-order result
                    // is read. It must match the operation placed in soapObject, or the expected
                    // element is not in the response.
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
        if (result.success && result.statusString != null && result.statusString.length() != 0) {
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
        LoginRequest loginRequest = (LoginRequest) this.request;
        synchronized (SessionManager.syncLock) {
            if (loginRequest.canceled) {
                try {
                    Thread.sleep(700L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("TradeLogin", "SendData=>Exception: " + e.toString());
                }
                // A canceled login sends nothing and reports status "1" as success. Only code and
                // messages are set, so the two-factor, token and account fields stay empty.
                result = new TradeLoginResult("1", null, null, true);
            } else if (!g1_2.g((Trade_LoginActivity) loginRequest.eventListener)) {
                result = new TradeLoginResult(null, null, null, false);
            } else {
                // The labeled block lets each catch set a failed result and jump past the
                // post-processing. The locals are assigned only inside the try, so the code after
                // it must never run when the try fails.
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
                        // With non-empty sessionInfo, the Timestamp carries the session info, the
                        // credential cookie and the auth and token fields, all comma-joined.
                        // Without it, the plain timestamp token is sent. Unlike the other two
                        // requests, no sessionKey is appended here.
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
                    // Only status "1" with a Services value fills the extra fields and saves
                    // session settings. Any other status is passed on with just code and messages.
                    if (loginStatusCode.equals("1") && serviceString != null) {
                        result.twoFactorMode = userAccCode;
                        result.secondPwdHints = rdnHints;
                        result.randomCode = rdnCode;
                        // Two-factor settings are saved only when the mode is non-blank. The hints
                        // are saved with it even when null.
                        if (userAccCode != null && userAccCode.trim().length() > 0) {
                            SessionManager.saveTwoFactorSettings(userAccCode, rdnHints);
                        }
                        result.swTokenActivate = swToken;
                        result.swTokenActivationDate = swTokenActivationDate;
                        result.swTokenActivateExpiryDate = swTokenActivationExpiryDate;
                        result.clientAccCode = clientAccCode;
                        result.accountType = accType;
                        result.bioControl = bioControl;
                        result.redirectUrlType = rdnURLType;
                        result.redirectUrl = redirectURL;
                        // Services is a comma-separated list that needs at least two fields. For
                        // example, "30,5" gives saveSessionTimeout("30", "5", ""). Fields 7 to 9
                        // are optional, and fields 3 to 6 are not read here.
                        String[] arrString = serviceString.split(",");
                        SessionManager.saveSessionTimeout(arrString[0], arrString[1], arrString.length > 2 ? arrString[2] : "");
                        // Each optional field is stored only when the list reaches that index and
                        // sharedPreferences exists. A shorter list leaves the earlier stored value
                        // in place.
                        if (arrString.length > 7) {
                            String usStock = arrString[7];
                            SharedPreferences preferences = SessionManager.sharedPreferences;
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("usStock", usStock);
                                editor.apply();
                            }
                        }
                        if (arrString.length > 8) {
                            String deviceRegistration = arrString[8];
                            SharedPreferences preferences = SessionManager.sharedPreferences;
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("deviceRegistration", deviceRegistration);
                                editor.apply();
                            }
                        }
                        if (arrString.length > 9) {
                            String resetAccount = arrString[9];
                            SharedPreferences preferences = SessionManager.sharedPreferences;
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("resetTDStockAccount", resetAccount);
                                editor.apply();
                            }
                        }
                        // The account type is kept in memory and also persisted, even when the
                        // response left it null. apply() updates the preferences in memory at once
                        // and writes to disk later.
                        SessionManager.pendingLoginId = accType;
                        SharedPreferences.Editor editor = SessionManager.sharedPreferences.edit();
                        editor.putString("accountTypePref", accType);
                        editor.apply();
                    }
                }
            }
        }
        // The login result goes to finder with the same rule: only success with a non-empty status
        // posts what=1.
        if (result.success && result.statusCode != null && result.statusCode.length() != 0) {
            msg.what = 1;
            msg.obj = result;
        } else {
            msg.what = 0;
        }
        ((MessageDispatcher) ((LoginRequest) this.request).finder).sendMessage(msg);
    }
}
