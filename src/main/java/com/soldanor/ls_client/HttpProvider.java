/*
 * Sends a form-encoded POST to a fixed address and returns the response stream. Callers first
 * gather one or more encoded lines in request through addLine, then call connectAndGetAnswer;
 * doPost does both for a single map. The request goes through HttpURLConnection or, when rebounded
 * is set and the asyncIO system property allows it, through an AsyncConnection obtained by
 * reflection that writes raw HTTP/1.0. Static flags shared by all instances keep the result of
 * that property check.
 */
package com.soldanor.ls_client;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.AccessControlException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

class HttpProvider {

    public static interface LineConsumer {
        boolean consume();
    }

    /**
     * Implemented by the class sendPostForAsync loads by name; wrap adopts an already-posted
     * connection in SSL test mode, otherwise connect opens the socket and the request is written
     * by hand.
     */
    public static interface AsyncConnection {
        void connect(InetSocketAddress address) throws IOException;

        void disconnect() throws IOException;

        InputStream getInputStream() throws IOException;

        OutputStream getOutputStream() throws IOException;

        void wrap(HttpURLConnection con);
    }

    public static interface AsyncStream {
        MyLineReader getLineReader();

        void startAsync(LineConsumer consumer);
    }

    private static Logger streamLogger = Logger
            .getLogger("com.soldanor.ls_client.stream");

    private static Logger protLogger = Logger
            .getLogger("com.soldanor.ls_client.protocol");

    private String address;

    /**
     * While true, checkAsyncProp still reads the asyncIO property on rebounded requests.
     */
    public static volatile boolean asyncEnablable = true;

    /**
     * Chooses the asynchronous path in connectAndGetAnswer.
     */
    public static volatile boolean asyncEnabled = false;

    /**
     * Accumulated body with lines joined by CRLF; null until the first addLine, and not cleared
     * after sending.
     */
    private String request;

    /**
     * The getInstance method of the asynchronous connection class, looked up on first use and
     * reused.
     */
    private static volatile Method asyncConnfactoryMethod;

    public HttpProvider(String address) {
        this.address = address;
    }

    /**
     * Three outcomes: property unset disables async and stops further checks; "true" in any case
     * enables it and stops further checks; any other value disables it but lets the next rebounded
     * request check again.
     */
    public static synchronized void checkAsyncProp() {
        if (!asyncEnablable) {
            return;
        }
        String prop = getProp("asyncIO");
        if (null == prop) {
            asyncEnabled = false;
            asyncEnablable = false;
        } else if (prop.equalsIgnoreCase("true")) {
            asyncEnabled = true;
            asyncEnablable = false;
        } else {
            asyncEnabled = false;
            asyncEnablable = true;
        }
    }

    // Only used when the "isSSLTest" property is set: applies the platform's
    // default host name verification.
    private static void configureSSLTest(HttpsURLConnection con) {
        con.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }

    /**
     * Reads "soldanor.client." plus name. Access denied by a security manager is treated as
     * unset.
     */
    private static String getProp(String name) {
        try {
            return System.getProperty("soldanor.client." + name);
        } catch (AccessControlException ace) {
            return null;
        }
    }

    /**
     * Encodes each value as UTF-8 form data, null as empty, and joins key=value pairs with &; keys
     * are written as given and the order follows HashMap iteration. E.g. a="x y" gives a=x+y, and
     * an empty map gives an empty string.
     */
    private String hashToString(HashMap<String, String> hash) throws PushConnException {
        StringBuffer resS = new StringBuffer();

        for (String key : hash.keySet()) {
            String val = hash.get(key);
            if (val == null) {
                val = "";
            }
            try {
                val = URLEncoder.encode(val, "UTF-8");
            } catch (Throwable t) {
                protLogger.log(Level.FINER, "Error sending command", t);
                throw new PushConnException("Encoding error");
            }

            if (resS.length() != 0) {
                resS.append("&");
            }
            resS.append(key).append("=").append(val);
        }
        return resS.toString();
    }

    /**
     * Opens and configures a POST connection, writes the whole request body and returns the
     * connection with its response not yet read.
     */
    private HttpURLConnection sendPost() throws Throwable {

        if (streamLogger.isLoggable(Level.FINER)) {
            streamLogger.finer("Opening connection to " + address);
        }

        HttpURLConnection con = (HttpURLConnection) new URL(address)
                .openConnection();

        if (con == null) {
            if (streamLogger.isLoggable(Level.FINER)) {
                streamLogger.finer("Failed connection to " + address);
            }
            throw new IOException("Connection failed");
        }

        if (con instanceof HttpsURLConnection) {
            String isTest = getProp("isSSLTest");
            if (isTest != null && isTest.equals("true")) {
                configureSSLTest((HttpsURLConnection) con);
            }
        }

        con.setRequestMethod("POST");
        con.setUseCaches(false);
        con.setDoOutput(true);
        con.setDoInput(true);
        con.setAllowUserInteraction(false);

        // Timeouts come from system properties in milliseconds; a non-numeric value is logged and
        // the connection default kept.
        String sTmp = getProp("defaultReadTimeout");
        if (sTmp != null) {
            try {
                con.setReadTimeout(Integer.parseInt(sTmp));
            } catch (NumberFormatException nfe) {
                streamLogger.warning("Default read timeout property incorrect");
            }
        }
        sTmp = getProp("defaultConnectTimeout");
        if (sTmp != null) {
            try {
                con.setConnectTimeout(Integer.parseInt(sTmp));
            } catch (NumberFormatException nfe) {
                streamLogger
                        .warning("Default connect timeout property incorrect");
            }
        }

        DataOutputStream out = new DataOutputStream(con.getOutputStream());

        if (request != null) {
            if (streamLogger.isLoggable(Level.FINEST)) {
                streamLogger.finest("Posting data: " + request);
            }
            // writeBytes writes one byte per char, taking its low eight bits.
            out.writeBytes(request);
        }

        out.flush();
        out.close();

        return con;
    }

    /**
     * Obtains an AsyncConnection from MyAsyncConnectionProxy.getInstance in this package; any
     * failure to find or call it becomes an IOException.
     */
    private AsyncConnection sendPostForAsync() throws Throwable {

        AsyncConnection con;
        try {
            if (asyncConnfactoryMethod == null) {
                asyncConnfactoryMethod = Class.forName(
                        getClass().getPackage().getName()
                                + ".MyAsyncConnectionProxy")
                        .getDeclaredMethod("getInstance", null);
            }
            con = (AsyncConnection) asyncConnfactoryMethod.invoke(null, null);
        } catch (Throwable t) {
            throw new IOException("Asynchronous sockets handlers not included");
        }

        // In SSL test mode the body is sent through sendPost and the resulting connection is
        // wrapped instead of writing raw HTTP.
        String isTest = getProp("isSSLTest");
        if (isTest != null && isTest.equals("true")) {
            con.wrap(sendPost());
            return con;
        }

        if (streamLogger.isLoggable(Level.FINER)) {
            streamLogger.finer("Opening connection to " + address);
        }
        URL url = new URL(address);

        // the address may omit the port
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        // E.g. an https address with no port connects to 443.
        con.connect(new InetSocketAddress(url.getHost(), port));

        String body = request != null ? request : "";
        try {
            DataOutputStream out = new DataOutputStream(con.getOutputStream());

            // Only the URL path goes on the request line, so a query string in the address is not
            // sent.
            out.writeBytes("POST " + url.getPath() + " HTTP/1.0\r\n");
            // writeBytes emits one byte per char, so body.length() equals the body size in bytes.
            out.writeBytes("content-length: " + body.length() + "\r\n");
            out.writeBytes("\r\n");
            if (streamLogger.isLoggable(Level.FINEST)) {
                streamLogger.finest("Posting data: " + body);
            }
            out.writeBytes(body);

            out.flush();
        } catch (IOException ioe) {
            // On a write failure the connection is closed before rethrowing; errors while closing
            // are only logged.
            try {
                con.disconnect();
            } catch (IOException e) {
                if (protLogger.isLoggable(Level.FINE)) {
                    protLogger.log(Level.FINE,
                            "Error while disconnecting upon connection issues",
                            e);
                }
            }
            throw ioe;
        }

        return con;
    }

    /**
     * Appends the encoded map as a new line after earlier ones and stores the result, unless
     * maxLen is positive and the total would exceed it; then request stays unchanged and false is
     * returned. E.g. stored "a=1" plus {b=2} gives "a=1\r\nb=2", 8 chars, refused with maxLen 5;
     * maxLen 0 or less means no limit.
     */
    public boolean addLine(HashMap<String, String> sterQueue, int maxLen)
            throws PushConnException {

        String oldStr = request;

        String newStr = hashToString(sterQueue);

        if (oldStr != null) {
            newStr = (oldStr + (newStr != null ? "\r\n" + newStr : ""));
        }

        if (maxLen > 0 && newStr.length() > maxLen) {
            return false;
        }

        request = newStr;
        return true;
    }

    /**
     * rebounded gates the asynchronous path. Both paths turn an IOException into a
     * PushConnException carrying it and any other failure into one with a message, and close the
     * connection when the response stream cannot be obtained.
     */
    public InputStream connectAndGetAnswer(boolean rebounded)
            throws PushConnException {

        // The property is read only while still undecided; after a fixed outcome this check is
        // skipped.
        if (rebounded && asyncEnablable) {
            checkAsyncProp();
        }

        if (rebounded && asyncEnabled) {
            AsyncConnection con;
            try {
                con = sendPostForAsync();
            } catch (IOException ioe) {
                throw new PushConnException(ioe);
            } catch (Throwable t) {
                throw new PushConnException(
                        "Unexpected error while connecting", t);
            }
            try {
                return con.getInputStream();
            } catch (IOException ioe) {
                try {
                    con.disconnect();
                } catch (IOException e) {
                    if (protLogger.isLoggable(Level.FINE)) {
                        protLogger.log(Level.FINE,
                                "Error while disconnecting upon connection issues",
                                e);
                    }
                }
                throw new PushConnException(ioe);
            } catch (Throwable t) {
                throw new PushConnException(
                        "Unexpected error while connecting", t);
            }
        } else {
            HttpURLConnection con;
            try {
                con = sendPost();
            } catch (IOException ioe) {
                throw new PushConnException(ioe);
            } catch (Throwable t) {
                throw new PushConnException(
                        "Unexpected error while connecting", t);
            }

            try {
                return con.getInputStream();
            } catch (IOException ioe) {
                con.disconnect();
                throw new PushConnException(ioe);
            } catch (Throwable t) {
                throw new PushConnException(
                        "Unexpected error while connecting", t);
            }
        }
    }

    public InputStream doPost(HashMap<String, String> queue, boolean rebounded)
            throws PushConnException {
        // maxLen 0 disables the limit, so the line is always stored; the body also contains any
        // lines added earlier.
        addLine(queue, 0);
        return connectAndGetAnswer(rebounded);
    }
}
