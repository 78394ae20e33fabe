/*
 * Fetches an XML settings document over HTTP and pulls the text of each "server" element under the
 * first "TDPush" element into a list. getTDPushDomainUrl opens the connection under a static lock,
 * checks the status, and passes the parsed document to H_HttpXMLInfoParser. It returns null on a
 * non-OK status, a null document or any exception, so callers must handle null as well as an empty
 * list.
 */
package cc.quarovo.tdstock.tdpush.network;

import cc.quarovo.tdstock.tdpush.utils.TDLog;
import cc.quarovo.tdstock.tdpush.utils.WSConstants;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import s1.HttpHelper;

public class TDPushPortSetting {

    private static final String LOG_TAG = "TDPushPortSetting";
    /**
     * Shared by all callers, but it only serializes opening the connection; reading the status and
     * body happens outside the lock.
     */
    private static Object httpLock = new Object();

    private static List<String> H_HttpXMLInfoParser(Document doc)
    {
        // Stays null unless the TDPush element has at least one element child, so element children
        // with no "server" among them give an empty list rather than null.
        List<String> Result = null;
        String value = "";
        NodeList tdpush = doc.getElementsByTagName("TDPush");
        if (tdpush.getLength() > 0) {
            Node tdpushNode = tdpush.item(0);
            // Only direct children of the first TDPush element are scanned; deeper "server"
            // elements are not seen.
            NodeList childNodes = ((Element) tdpushNode).getChildNodes();

            for (int i = 0; i < childNodes.getLength(); i++) {
                if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    if (Result == null)
                        Result = new ArrayList<>();
                    Node map = childNodes.item(i);
                    if (map != null) {
                        try {
                            if ("server".equals(map.getNodeName())) {

                                // For <server>host</server> this yields "host"; an empty <server/>
                                // has no first child and throws, which the catch below logs so
                                // that entry is skipped and the loop continues.
                                value = map.getFirstChild().getNodeValue();
                                TDLog.d(LOG_TAG, "TDPush-server=> " + value);
                                Result.add(value);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            TDLog.e(LOG_TAG, "TDPush-server Exception: " + ex.toString());
                        }
                    }
                }
            }
        }
        return Result;
    }

    public static List<String> getTDPushDomainUrl() {

        String url = WSConstants.GetTDPushSettingUrl();

        HttpURLConnection connection = null;
        try {
            synchronized (httpLock) {
                TDLog.i(LOG_TAG, "call " + url);
                connection = HttpHelper.openConnection(url);
            }

            final int HttpStatus = connection.getResponseCode();
            TDLog.d(LOG_TAG, "HttpStatus:" + HttpStatus + "," + connection.getResponseMessage());

            if (HttpStatus != HttpURLConnection.HTTP_OK) {
                // For error statuses getInputStream can itself throw; the outer catch still ends
                // in null.
                connection.getInputStream().close();
                return null;
            } else {
                Document mDocument = HttpHelper
                        .parseDocument(connection.getInputStream());
                if (mDocument != null) {
                    return H_HttpXMLInfoParser(mDocument);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
