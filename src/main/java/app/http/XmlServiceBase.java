/*
 * XML-over-HTTP clients build on this class. It keeps one account and token in static fields
 * shared by every instance, and builds request URLs that carry them. It parses response streams
 * into DOM documents and reduces Status and ErrorMessage elements to a code in secondValue and a
 * message in firstValue. Codes map to user text through a fixed three-row table. Creating any
 * instance resets the shared credentials to empty, so setAccountInformation has to run after the
 * last construction, or RequestThread treats the session as expired.
 */
package app.http;

import android.content.Context;

import app.base.ProtocolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import logging.Logger2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import logging.ErrorLogger;

public abstract class XmlServiceBase {
    public static String account;
    public static String token;
    /**
     * Rows of code and message text, looked up by getMessageByCode.
     */
    public static final String[][] messageTable = {{"0", ""}, {"1", "尚未連接數據網絡。"}, {"-9", "網絡不穩定，請檢查網絡後再重試。"}};
    public static final Object lock = new Object();
    /**
     * Filled on first getTag call with the runtime subclass's simple name, so log lines name the
     * concrete service.
     */
    public String cachedTag = null;
    public final Context context;

    public XmlServiceBase(Context context) {
        this.context = context;
        // Resets the static credentials shared by every instance, discarding any set earlier.
        account = "";
        token = "";
    }

    public static String getMessageByCode(String code) {
        // Matches the code column of the three rows; an unknown code such as "-1" yields the empty
        // string.
        for (int i4 = 0; i4 < 3; i4++) {
            if (code.equals(messageTable[i4][0])) {
                return messageTable[i4][1];
            }
        }
        return "";
    }

    // hides the token value of a request url before it is logged
    protected static String maskToken(String url) {
        if (url == null) {
            return null;
        }
        // Replaces each token value up to the next ampersand: "a?token=xyz&b=1" becomes
        // "a?token=***&b=1".
        return url.replaceAll("token=[^&]*", "token=***");
    }

    public final String getTag() {
        if (this.cachedTag == null) {
            this.cachedTag = getClass().getSimpleName();
        }
        return this.cachedTag;
    }

    /**
     * Returns the node value of the first child of the first descendant named tagName. A missing
     * element or one with no children gives ""; any exception is logged and also gives "".
     */
    public final String getSingleElementValue(Element element, String tagName) {
        String str = "";
        try {
            NodeList nodesByTagName = element.getElementsByTagName(tagName);
            if (nodesByTagName != null && nodesByTagName.getLength() > 0) {
                Node node = (Element) nodesByTagName.item(0);
                if (node != null) {
                    NodeList childNodes = node.getChildNodes();
                    if (childNodes != null && childNodes.item(0) != null) {
                        str = childNodes.item(0).getNodeValue();
                    }
                }
            }
            return str;
        } catch (Exception e2) {
            ErrorLogger.logException(e2, new StringBuilder("GetSingleElementValue: "), getTag());
            return "";
        }
    }

    public final Document parseXml(InputStream instream) {
        try {
            DocumentBuilderFactory documentBuilderFactoryNewInstance = DocumentBuilderFactory.newInstance();
            documentBuilderFactoryNewInstance.setIgnoringComments(true);
            documentBuilderFactoryNewInstance.setIgnoringElementContentWhitespace(true);
            DocumentBuilder documentBuilderNewDocumentBuilder = documentBuilderFactoryNewInstance.newDocumentBuilder();
            // external entities are never fetched
            documentBuilderNewDocumentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document document = documentBuilderNewDocumentBuilder.parse(instream);
            // Normalizing merges adjacent text nodes, so the first-child read in
            // getSingleElementValue sees the whole text.
            document.normalize();
            documentBuilderNewDocumentBuilder.reset();
            return document;
        } catch (ParserConfigurationException e2) {
            Logger2.error(getTag(), "GetXmlFormatData=>ParserConfigurationException: " + e2.toString());
            return null;
        } catch (SAXException e4) {
            Logger2.error(getTag(), "GetXmlFormatData=>SAXException: " + e4.toString());
            return null;
        } catch (IOException e6) {
            Logger2.error(getTag(), "GetXmlFormatData=>IOException: " + e6.toString());
            return null;
        }
    }

    public final void parseResponse(Element element, ResponseData data) {
        String strTrim = getSingleElementValue(element, "Status").trim();
        String strTrim2 = getSingleElementValue(element, "ErrorMessage").trim();
        Logger2.debug(getTag(), "Server data content error: " + strTrim + "," + strTrim2);
        // An empty Status means success, code "0". A non-zero Status without a message becomes
        // "-9": Status "5" with no ErrorMessage gives "-9", while Status "5" with a message keeps
        // both.
        if (strTrim.equals("")) {
            strTrim = "0";
            strTrim2 = getMessageByCode("0");
        }
        if (!strTrim.equals("0") && strTrim2.equals("")) {
            strTrim = "-9";
            strTrim2 = getMessageByCode("-9");
        }
        data.firstValue = strTrim2;
        data.secondValue = strTrim;
    }

    public final void parseSessionError(Element element, AbstractDataTable table) {
        String singleElementValue = getSingleElementValue(element, "Status");
        String singleElementValue2 = getSingleElementValue(element, "ErrorMessage");
        Logger2.debug(getTag(), "Session Error: " + singleElementValue + "," + singleElementValue2);
        // Any Status other than "0", including an empty one, becomes "-1", which RequestThread
        // treats as an expired session; unlike parseResponse, the values are not trimmed.
        if (!singleElementValue.equals("0")) {
            singleElementValue = "-1";
            singleElementValue2 = getMessageByCode("-1");
        }
        table.firstValue = singleElementValue2;
        table.secondValue = singleElementValue;
    }

    public final void setAccountInformation(String account, String token) {
        XmlServiceBase.account = account;
        XmlServiceBase.token = token;
        String tag = getTag();
        // Only the account is logged; the token is written as "***".
        ProtocolUtils.appendAndLog(new StringBuilder("SetAccountInformation: ").append(XmlServiceBase.account).append(","), "***", tag);
    }

    public final String buildUrl(String str) {
        // Adds account with "?" or "&" as needed, then token and app_type=0, each only when not
        // already present: "/p" with account A and token T becomes
        // "/p?account=A&token=T&app_type=0".
        if (!str.contains("account=")) {
            str = str + ((!str.contains("?") ? "?" : "&") + "account=") + account;
        }
        if (!str.contains("&token=")) {
            str = str + "&token=" + token;
        }
        if (!str.contains("app_type=0")) {
            str = str.concat("&app_type=0");
        }
        Logger2.debug(getTag(), "UrlToString: " + maskToken(str));
        return str;
    }
}
