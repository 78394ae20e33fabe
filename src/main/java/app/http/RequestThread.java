/*
 * Runs one XML request on its own thread and hands the resulting ResponseData to the request's
 * handler. Offline requests are answered at once with code "1". Otherwise the URL gets the shared
 * account and token, a GET is sent and the XML status is reduced to a code. Code "-1", or an empty
 * static account or token, triggers re-logon attempts through the application. Any other code
 * except "0" is retried after a 300 ms pause. Each kind of retry has its own counter and ends
 * after its sixth failure.
 */
package app.http;

import android.content.Context;

import app.base.ProtocolUtils;
import app.holder.TaggedHolder;
import app.notification.SharedPrefsManager;

import cc.quarovo.tdstock.ITDLApplication;

import com.google.android.gms.internal.measurement.g1_2;

import java.io.IOException;
import java.net.HttpURLConnection;

import logging.Logger2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import logging.ErrorLogger;

public final class RequestThread extends Thread {
    public final BmpInfoParser request;
    public final String sessionToken;
    public final boolean checkSession;

    public RequestThread(BmpInfoParser bmpInfoParser, String str, boolean lockAndLogonId) {
        this.request = bmpInfoParser;
        this.sessionToken = str;
        this.checkSession = lockAndLogonId;
    }

    @Override
    public final void run() {
        ResponseData xmlData;
        BmpInfoParser request = this.request;
        String serverTime = request.serverTime;
        Context context = request.context;
        // When the context is non-null and g1_2.g returns false, the request is answered with code
        // "1" without touching the network; a null context goes straight to the request.
        if (context != null && !g1_2.g(context)) {
            String message = XmlServiceBase.getMessageByCode("1");
            ResponseData notConnected = new ResponseData();
            notConnected.setLabel(serverTime);
            notConnected.firstValue = message;
            notConnected.secondValue = "1";
            Logger2.debug(request.getTag(), "Error: 1, " + message);
            xmlData = notConnected;
        } else {
            String sessionToken = this.sessionToken;
            // The URL is kept in request.sessionId, so every later pass reuses it until a re-logon
            // rebuilds it.
            request.sessionId = request.buildUrl(sessionToken);
            int submitRetryCount = 0;
            int sessionRetryCount = 0;
            ResponseData data;
            while (true) {
                String tag = request.getTag();
                ErrorLogger.logInfo(new StringBuilder("SendDataSub=>"), XmlServiceBase.maskToken(request.sessionId), tag);
                String sessionId = request.sessionId;
                boolean checkSession = this.checkSession;
                // A new ResponseData on each pass, so a retry never sees values from the previous
                // attempt; its secondValue starts as the empty string.
                data = new ResponseData();
                data.setLabel(serverTime);
                try {
                    HttpURLConnection connection = android.support.v4.media.session.a_2.B(sessionId, "GET");
                    int responseCode = connection.getResponseCode();
                    String responseMessage = connection.getResponseMessage();
                    Logger2.info(request.getTag(), "HttpStatus:" + responseCode + "," + responseMessage);
                    // A non-200 reply leaves secondValue empty, which the checks below treat as a
                    // failed submit and retry.
                    if (responseCode != 200) {
                        connection.getInputStream().close();
                    } else {
                        Document xml = request.parseXml(connection.getInputStream());
                        if (xml != null) {
                            // Exactly one Authentication element means a session-level answer,
                            // reduced by parseSessionError to "0" or "-1". Otherwise the element
                            // named by request.messageType carries the normal Status and
                            // ErrorMessage.
                            NodeList elementsByTagName = xml.getElementsByTagName("Authentication");
                            if (elementsByTagName.getLength() == 1) {
                                request.parseSessionError((Element) elementsByTagName.item(0), data);
                            } else {
                                NodeList elementsByTagName2 = xml.getElementsByTagName(request.messageType);
                                // A reply without the expected message element is reported as code
                                // "-9".
                                if (elementsByTagName2.getLength() < 1) {
                                    data.firstValue = XmlServiceBase.getMessageByCode("-9");
                                    data.secondValue = "-9";
                                } else {
                                    Element element = (Element) elementsByTagName2.item(0);
                                    Logger2.info(request.getTag(), element.getNodeName());
                                    request.parseResponse(element, data);
                                    request.parseXmlInfo(xml, data, checkSession);
                                }
                            }
                        }
                    }
                } catch (IOException e2) {
                    // Any exception during the exchange, including one from parsing, turns this
                    // pass into a "-9" result instead of ending the thread.
                    Logger2.error(request.getTag(), "SendDataSub=>IOException: " + e2.toString());
                    data.firstValue = XmlServiceBase.getMessageByCode("-9");
                    data.secondValue = "-9";
                } catch (Exception e4) {
                    Logger2.error(request.getTag(), "SendDataSub=>Exception: " + e4.toString());
                    data.firstValue = XmlServiceBase.getMessageByCode("-9");
                    data.secondValue = "-9";
                }
                String tag2 = request.getTag();
                ErrorLogger.logInfo(new StringBuilder("SendDataSub Done=>"), XmlServiceBase.maskToken(request.sessionId), tag2);
                String errorCode = (String) data.secondValue;
                // Session expiry is assumed when the server says "-1" or the static credentials
                // are still empty, as they are until setAccountInformation runs after the last
                // XmlServiceBase construction.
                if (errorCode.equals("-1") || "".equals(XmlServiceBase.account) || "".equals(XmlServiceBase.token)) {
                    sessionRetryCount++;
                    // Passes 1 to 5 attempt a re-logon; the sixth leaves the loop with that pass's
                    // data.
                    if (sessionRetryCount <= 5) {
                        Logger2.info(request.getTag(), "Session expired, retry: " + sessionRetryCount + "," + XmlServiceBase.maskToken(sessionToken));
                        try {
                            SharedPrefsManager.getMixInstance().clearAuthAll();
                            boolean success = ITDLApplication.instance.reconnect(new TaggedHolder(this, 2));
                            Logger2.debug(request.getTag(), "SendFrameworkReLogonRequest=>StatusCode:" + success);
                            if (success) {
                                // Waits on the shared load signal with a 120000 ms limit. The URL
                                // is then rebuilt from the original string, not the previous URL,
                                // so buildUrl appends the account and token stored now, unless
                                // that string already carries them.
                                BmpInfoParser.loadSignal.block(120000L);
                                Logger2.debug(request.getTag(), "SendFrameworkReLogonRequest Done=>" + XmlServiceBase.maskToken(sessionToken));
                                request.sessionId = request.buildUrl(sessionToken);
                            }
                        } catch (Exception e6) {
                            String tag4 = request.getTag();
                            ErrorLogger.logException(e6, new StringBuilder("SubmitRequest=>Exception="), tag4);
                        }
                    } else {
                        break;
                    }
                } else {
                    // Any code other than "0" counts as a submit failure, including the empty one
                    // left by a non-200 reply or an unparsable body. Code "0" ends the loop.
                    if (errorCode.length() == 0 || !errorCode.equals("0")) {
                        Logger2.debug(request.getTag(), "SubmitRequest=>Exception=" + (String) data.firstValue + "," + errorCode);
                        submitRetryCount++;
                        // Up to five retries 300 ms apart; the sixth failure exits with that
                        // pass's data.
                        if (submitRetryCount <= 5) {
                            Logger2.debug(request.getTag(), "SubmitRequest: Retry performed: " + submitRetryCount);
                            try {
                                Thread.sleep(300L);
                            } catch (Exception e11) {
                                String message2 = request.getTag();
                                ErrorLogger.logException(e11, new StringBuilder("SubmitRequest=>Exception="), message2);
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // An empty code after the loop, for example after six non-200 replies in a row, is
            // replaced by a new "-9" result, so the handler receives a code rather than an empty
            // string.
            if (((String) data.secondValue).length() == 0) {
                String message = XmlServiceBase.getMessageByCode("-9");
                ResponseData fallback = new ResponseData();
                fallback.setLabel(serverTime);
                fallback.firstValue = message;
                fallback.secondValue = "-9";
                xmlData = fallback;
            } else {
                xmlData = data;
            }
            String tag6 = request.getTag();
            StringBuilder sb4 = new StringBuilder("ResultStatus: ");
            sb4.append((String) xmlData.secondValue);
            sb4.append(", ");
            ProtocolUtils.appendAndLog(sb4, (String) xmlData.firstValue, tag6);
        }
        // The result goes to request.requestConfig; when that is null, the result is discarded.
        HttpRequestHandler handler = request.requestConfig;
        if (handler != null) {
            handler.onResponse(xmlData);
        }
    }
}
