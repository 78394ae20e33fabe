package app.async;

import app.base.MessageDispatcher;
import app.base.SessionApplication;
import app.base.SoapRequestManager;

import app.device.CdrRecordStore;

import app.error.FreeVerifyResult;
import app.error.ImeiLoginResult;
import app.error.KeyValuePair;
import error.PushClient;
import app.error.SessionState;
import app.error.TrialActivationResult;

import executor.AppExecutors;

import app.holder.TaggedHolder;

import app.monitor.portfolio.ConnectionRunnable;

import app.notification.SharedPrefsManager;

import push.PushService;

import app.lornefen.PushHeartBeatStore;

import app.trade.SessionManager;
import trade.TradeRequest;

import data.EmojiMetadataRepo;

import cc.quarovo.tdstock.activity.SplashActivity;

import com.google.android.gms.internal.measurement.g1_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import logging.Logger2;
import logging.ErrorLogger;

import transport.SoapTransport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import android.os.Message;
import android.content.Context;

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
     * The task kind.
     */
    public final int kind;

    /**
     * The request.
     */
    public final Object request;

    private static final int THREAD_DDI_QUOTE = 3;

    /**
     * The Constant THREAD_CONNECT.
     */
    private static final int THREAD_CONNECT = 10;

    /**
     * The Constant THREAD_LOGOUT.
     */
    private static final int THREAD_LOGOUT = 11;

    @Override
    public final void run() {
        switch (kind) {
            case THREAD_POST_TOKEN:
                CommonContentHolder.handler.post((ProgressRunnable) request);
                break;
            case 1:
                CommonContentHolder.handler.post((ProgressRunnable) request);
                break;
            case 2:
                authenticate();
                break;
            case THREAD_DDI_QUOTE:
                String strConsolidatedQuote = "";
                final AppExecutors dc = (AppExecutors) request;
                if (g1_2.g((SessionApplication) dc.context)) {
                    int bReDo = 0;
                    while (true) {
                        try {
                            final HttpURLConnection connection = android.support.v4.media.session.a_2.B((String) dc.url,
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
                        }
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
                final EmojiMetadataRepo dc1 = (EmojiMetadataRepo) request;
                if (g1_2.g((SessionApplication) dc1.target) && null != (String) dc1.url) {
                    final String accountId = (String) dc1.extra;
                    String strValueToDisplay = "";
                    String strConsolidatedQuote1 = "";
                    try {
                        final HttpURLConnection connection;

                        connection = android.support.v4.media.session.a_2.B((String) dc1.url, "GET");
                        final int responseCode = connection.getResponseCode();

                        Logger2.info("TDStockReportCDRUsage", "HttpStatus:" + responseCode + "," + connection.getResponseMessage());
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
                    }

                    if (strValueToDisplay.equals("")) {
                        strConsolidatedQuote1.equals("");
                    }

                    final SoapRequestManager handle = (SoapRequestManager) dc1.listener;
                    if (handle != null) {
                        try {
                            final SessionApplication appbroker = (SessionApplication) handle.host;

                            if (!strConsolidatedQuote1.equals("")) {
                                Logger2.verbose(appbroker.getLogTag(), "TDStockReportCDRUsage_Response: " + strConsolidatedQuote1);

                                // remove from cdr list
                                ((CdrRecordStore) handle.data).removeRecord(accountId);

                                appbroker.fetchRealStockUsage();
                            }
                            handle.scheduleNextSend();
                        } catch (final Exception ex) {
                            ErrorLogger.log(ex, new StringBuilder("SendRequest Ex:"), "TDStockReportCDRUsage");
                        }
                    }
                } else {
                    final SoapRequestManager context = (SoapRequestManager) dc1.listener;
                    if (context != null) {
                        context.scheduleNextSend();
                    }
                }

                break;
            case 5: // free trial request
                int iCurrentCounter1 = 0;

                final EmojiMetadataRepo dc2 = (EmojiMetadataRepo) request;
                final MessageDispatcher uiMainHandler1 = (MessageDispatcher) dc2.target;
                final String strReportFreeTrial = (String) dc2.url;
                if (g1_2.g((Context) dc2.extra) && strReportFreeTrial != null) {
                    KeyValuePair resultObj1;
                    while (true) {
                        String strResultMessage1 = null;
                        String strErrorMessage1 = null;
                        try {
                            final HttpURLConnection connection = android.support.v4.media.session.a_2.B(strReportFreeTrial, "GET");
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
                        }

                        // send message to handler
                        resultObj1 = new KeyValuePair(strResultMessage1, strErrorMessage1);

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

                final EmojiMetadataRepo dc3 = (EmojiMetadataRepo) request;
                final MessageDispatcher uiMainHandler2 = (MessageDispatcher) dc3.target;
                final String strActivationScreenLink = (String) dc3.url;

                if (g1_2.g((Context) dc3.extra) && strActivationScreenLink != null) {
                    TrialActivationResult resultObj2;
                    while (true) {
                        String strResultMessage2 = null;
                        String strErrorMessage2 = null;
                        try {
                            final HttpURLConnection connection = android.support.v4.media.session.a_2.B(strActivationScreenLink, "GET");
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
                        }

                        // send message to handler
                        resultObj2 = new TrialActivationResult(strResultMessage2, strErrorMessage2);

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
                    final TrialActivationResult resultObj2 = new TrialActivationResult(null, null);
                    final Message uiMessage2 = new Message();
                    uiMessage2.what = 1;
                    uiMessage2.obj = resultObj2;
                    uiMainHandler2.sendMessage(uiMessage2);
                }

                break;
            case 7: // free trial verify request
                int iCurretCounter3 = 0;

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
                        try {
                            final HttpURLConnection connection = android.support.v4.media.session.a_2.B(strActivationScreenLink1, "GET");
                            final int responseCode = connection.getResponseCode();
                            Logger2.info("TDStockReqFreeVerify", "HttpStatus:" + responseCode + "," + connection.getResponseMessage());
                            if (responseCode != java.net.HttpURLConnection.HTTP_OK) {
                                connection.getInputStream().close();
                            } else {
                                final InputStream in = connection.getInputStream();
                                final StringBuffer myBuffer = android.support.v4.media.session.a_2.c(in);
                                strResultMessage3 = android.support.v4.media.session.a_2.a(myBuffer, "Status");
                                strErrorMessage4 = android.support.v4.media.session.a_2.a(myBuffer, "ErrorMessage");
                                strErrorMessage5 = android.support.v4.media.session.a_2.a(myBuffer, "BypassLogin");
                                strErrorMessage6 = android.support.v4.media.session.a_2.a(myBuffer, "TDStockErrorMessage");
                            }
                        } catch (final IOException ex) {
                            ex.printStackTrace();
                            Logger2.error("TDStockReqFreeVerify", "SendDataSub: IOException=" + ex.toString());
                        } catch (final Exception ex) {
                            Logger2.error("TDStockReqFreeVerify", "SendDataSub: " + ex.toString());
                            ex.printStackTrace();
                        }

                        // send message to handler
                        resultObj3 = new FreeVerifyResult(true, strResultMessage3, strErrorMessage4, strErrorMessage5, strErrorMessage6);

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
                if (g1_2.g((SplashActivity) dc7.extra) && strLinkIMEI != null) {
                    ImeiLoginResult resultIMEI;
                    while (true) {
                        String strResultMessage5 = "";
                        String strLogin = null;
                        String strPassword = null;
                        try {
                            final HttpURLConnection connection = android.support.v4.media.session.a_2.B(strLinkIMEI, "GET");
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
                            if ((strErrorMessage9 != null) && (strErrorMessage9.contains("SSLException"))) {
                                strResultMessage5 = "1";
                            }
                        } catch (final Exception ex) {
                            Logger2.error("TDStockReqIMEI", "SendDataSub: " + ex.toString());
                            ex.printStackTrace();
                        }

                        // send message to handler
                        resultIMEI = new ImeiLoginResult(strResultMessage5, strLogin, strPassword, true);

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
                    final ImeiLoginResult resultIMEI = new ImeiLoginResult(null, null, null, false);
                    final Message uiMessage5 = new Message();
                    uiMessage5.what = 1;
                    uiMessage5.obj = resultIMEI;
                    uiMainHandler5.sendMessage(uiMessage5);
                }

                break;
            case 9:
                pingUrl();

                break;
            case THREAD_CONNECT:
                ((ConnectionRunnable) request).run();

                break;
            case THREAD_LOGOUT:
                final PushService mClient = (PushService) request;
                final PushHeartBeatStore mStore = mClient.heartBeatStore;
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
                flushLocalCache();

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
                runIpoEnquiry();
                break;
            case 19:
                runMultipleOrder();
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
                final boolean isThreaded = ((TradeRequest) request).isThreaded;
                boolean loggedOut = true;
                synchronized (SessionManager.syncLock) {
                    if (isThreaded) {
                        try {
                            Thread.sleep(700);

                        } catch (final InterruptedException e) {
                            e.printStackTrace();

                            Logger2.info("TradeLogout", "SendData=>Exception: " + e.toString());

                        }
                    } else {
                        if (g1_2.g(((TradeRequest) request).context)) {
                            final SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER110);
                            ((TradeRequest) request).request.addProperty("SeqNo", SessionManager.nextCounter());
                            ((TradeRequest) request).request.addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey + ",logout," + SessionManager.buildSessionCookie(((TradeRequest) request).orderRef, ((TradeRequest) request).newRef, ((TradeRequest) request).token));
                            mEnvelope.setOutputSoapObject(((TradeRequest) request).request);
                            try {
                                final String serviceName = "MangoServiceSoap";
                                final SoapTransport transport = new SoapTransport(((TradeRequest) request).context, "https://trading.example/dbb_admin/mango/", 3, false);
                                transport.call(serviceName, mEnvelope);

                            } catch (final SocketTimeoutException e) {
                                e.printStackTrace();
                                Logger2.error("TradeLogout", "Timeout: " + e.toString());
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
                SessionManager.resetAllInfo();
                ((TradeRequest) request).handler.sendMessage(message);
            }
        }
    }

}
