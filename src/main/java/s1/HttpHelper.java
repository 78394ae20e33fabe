package s1;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import android.support.v4.media.session.a_2;

/** Opens a GET connection and parses an XML answer, for the TDPush server-list download. */
public final class HttpHelper {
    private HttpHelper() {
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        return a_2.s(url);
    }

    /** The parsed document, or null when the answer is not XML. */
    public static Document parseDocument(InputStream in) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
