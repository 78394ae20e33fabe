/*
 * Downloads a push-settings XML file over HTTP GET and turns it into a list of server URL strings.
 * The host depends on whether SharedPrefsManager reports a development environment.
 * fetchServerList opens the connection while holding LOCK and requires status 200. It then hands
 * the body stream to a_2.b and passes the returned Document to parseServerList.
 */
package push.settings;

import android.support.v4.media.session.a_2;
import logging.AppLog;
import app.notification.SharedPrefsManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class PushServerConfig {

    /**
     * Shared monitor that fetchServerList holds only while the connection is opened, not while the
     * status or body is read.
     */
    public static final Object LOCK = new Object();


    /**
     * Reads only the first TDPush element and returns null when there is none or when it has no
     * element children. For example, <TDPush><server>a</server><x/></TDPush> yields [a], while an
     * element child not named server leaves the list empty but non-null.
     */
    public static ArrayList parseServerList(Document doc) {
        NodeList elements = doc.getElementsByTagName("TDPush");
        ArrayList pushServersList = null;

        if (elements.getLength() <= 0) return null;

        Element subElement = (Element) elements.item(0);
        NodeList childList = subElement.getChildNodes();

        for (int i = 0; i < childList.getLength(); i++) {

            if (childList.item(i).getNodeType() == Node.ELEMENT_NODE) {

                if (pushServersList == null) {
                    pushServersList = new ArrayList();
                }

                Node childNode = childList.item(i);

                if (childNode != null) {
                    try {
                        if ("server".equals(childNode.getNodeName())) {
                            // A server element with no child makes getFirstChild null; the
                            // resulting exception is caught and logged, and the loop moves on to
                            // the next child.
                            String serverURL = childNode.getFirstChild().getNodeValue();
                            AppLog.debug("TDPushPortSetting", "TDPush-server=> " + serverURL);
                            pushServersList.add(serverURL);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        AppLog.error("TDPushPortSetting", "TDPush-server Exception: " + e.toString());
                    }
                }
            }
        }

        return pushServersList;
    }


    /** Downloads the push settings XML and returns the servers it lists, or null on failure. */
    public static ArrayList fetchServerList() {
        String url;
        final String CONFIG_FILENAME = "androidpush_setting.xml";

        if (SharedPrefsManager.getInstance().isDevelopmentEnvironment()) {
            url = "https://quotedev.example/" + CONFIG_FILENAME;
        } else {
            url = "https://androidpush.example/TDPush/" + CONFIG_FILENAME;
        }

        try {
            HttpURLConnection connection;
            synchronized(LOCK) {
                AppLog.info("TDPushPortSetting","call " + url);
                connection = a_2.B(url, "GET");
            }

            final int response = connection.getResponseCode();
            AppLog.debug("TDPushPortSetting", "HttpStatus:" + response + "," + connection.getResponseMessage());
            // Any status other than 200 returns null. For status 400 and above, getInputStream
            // throws, and the catch below turns that into the same null.
            if (response != HttpURLConnection.HTTP_OK)
            {
                InputStream inputStream = connection.getInputStream();
                inputStream.close();
                return null;
            }

            final Document document = a_2.b(connection.getInputStream());
            if (document == null) return null;

            return parseServerList(document);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
