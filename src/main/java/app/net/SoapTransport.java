/*
 * Serializes a SOAP envelope once, opens an HTTP POST connection and retries only when the
 * connection is refused, then writes the body and reads the whole reply, taking the error stream
 * for status 400 and above. The reply is parsed back into the same envelope.
 */
package app.net;

import android.content.Context;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP 1.1 transport of the trading requests: posts the envelope as text/xml with the given
 * SOAPAction header to the url, and parses the reply into the envelope (bodyIn).
 * The caller holds SessionManager.syncLock, so one call runs at a time.
 */
public class SoapTransport {
    public final Context context;
    public final String url;
    /** Tries to open the connection; a request is never sent twice. */
    public final int connectTries;
    public final boolean debug;
    /**
     * Both dumps are written only when debug is on and are overwritten by each call; without debug
     * they keep whatever they held.
     */
    public String requestDump;
    public String responseDump;

    public SoapTransport(Context context, String url, int connectTries, boolean debug) {
        this.context = context;
        this.url = url;
        this.connectTries = connectTries;
        this.debug = debug;
    }

    /**
     * Throws XmlPullParserException when the reply isn't well-formed XML; IOExceptions from
     * writing or reading pass through unchanged.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XmlSerializer xs = Xml.newSerializer();
        xs.setOutput(bos, "UTF-8");
        envelope.write(xs);
        xs.flush();
        // The body is built before connecting, so every connect attempt reuses the same bytes and
        // their exact length.
        byte[] body = bos.toByteArray();
        if (debug) {
            requestDump = new String(body, "UTF-8");
        }

        HttpURLConnection connection = null;
        // i counts attempts from 1, so connectTries 3 gives up to three connects and 0 or 1 gives
        // one; any exception other than ConnectException leaves the loop at once, and the last
        // refusal is rethrown.
        for (int i = 1; ; i++) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                connection.setUseCaches(false);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
                connection.setRequestProperty("SOAPAction", soapAction);
                connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                connection.setRequestProperty("Connection", "close");
                // Fixed-length streaming needs the exact byte count, and the body is written in
                // full only after connect succeeds.
                connection.setFixedLengthStreamingMode(body.length);
                connection.connect();
                break;
            } catch (ConnectException e) {
                if (connection != null) {
                    connection.disconnect();
                }
                if (i >= connectTries) {
                    throw e;
                }
            }
        }
        try {
            OutputStream os = connection.getOutputStream();
            os.write(body);
            os.flush();
            os.close();
            int status = connection.getResponseCode();
            // Error statuses carry their body in the error stream; a reply with none, such as an
            // empty 404, ends in IOException "HTTP 404".
            InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (is == null) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                reply.write(buf, 0, n);
            }
            is.close();
            if (debug) {
                responseDump = reply.toString("UTF-8");
            }
            XmlPullParser xp = Xml.newPullParser();
            // Namespace processing is on so the envelope can tell elements apart by their SOAP
            // namespace; the null encoding lets the parser detect it from the XML.
            xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            xp.setInput(new java.io.ByteArrayInputStream(reply.toByteArray()), null);
            // A SOAP fault (HTTP 500) is parsed too; the envelope then carries it in bodyIn.
            envelope.parse(xp);
        } finally {
            // Disconnecting in finally releases the connection whether parsing succeeds or throws.
            connection.disconnect();
        }
    }
}
