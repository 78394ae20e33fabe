package android.support.v4.media.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Static helpers of the app: HTTP GET with XML-ish replies read by tag, input checks, network
 * state and the Android key store keys of the biometric login.
 */
public final class a_2 {
    private a_2() {
    }

    /** Opens a connection to url with the given method; 20 s connect and read timeouts. */
    public static HttpURLConnection B(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

    /** A GET connection to url. */
    public static HttpURLConnection s(String url) throws IOException {
        return B(url, "GET");
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static StringBuffer c(InputStream in) throws IOException {
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            char[] chars = new char[4096];
            int n;
            while ((n = reader.read(chars)) != -1) {
                buffer.append(chars, 0, n);
            }
        } finally {
            reader.close();
        }
        return buffer;
    }

    /** GETs url and returns the reply text; a reply other than 200 throws. */
    public static StringBuffer p(String url) throws IOException {
        HttpURLConnection connection = s(url);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " " + url);
        }
        return c(connection.getInputStream());
    }

    /** Opens url for reading. */
    public static InputStream o(String url) throws IOException {
        HttpURLConnection connection = s(url);
        return connection.getInputStream();
    }

    /** The text between the first &lt;tag&gt; and &lt;/tag&gt; of the reply, "" when absent. */
    public static String a(StringBuffer buffer, String tag) {
        if (buffer == null) {
            return "";
        }
        String open = "<" + tag + ">";
        int start = buffer.indexOf(open);
        if (start < 0) {
            if (buffer.indexOf("<" + tag + "/>") >= 0 || buffer.indexOf("<" + tag + " />") >= 0) {
                return "";
            }
            return "";
        }
        start += open.length();
        int end = buffer.indexOf("</" + tag + ">", start);
        if (end < 0) {
            return "";
        }
        return buffer.substring(start, end);
    }

    /** Parses an XML document. */
    public static Document b(InputStream in) throws Exception {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
    }

    /** True when a network is connected. */
    public static boolean d(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An input counts as given when it holds something other than blanks. */
    public static boolean v(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** Creates the AES key of the alias in the Android key store, usable after user authentication. */
    public static SecretKey m(KeyGenerator generator, String alias) throws InvalidAlgorithmParameterException {
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());
        return generator.generateKey();
    }

    /**
     * The AES/CBC cipher of the alias key, created first when missing. For encryption it is
     * initialised at once; for decryption with the IV stored for the alias at encryption.
     */
    public static Cipher q(String alias, boolean encrypt) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(alias, null);
        if (key == null) {
            key = m(KeyGenerator.getInstance("AES", "AndroidKeyStore"), alias);
        }
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        if (encrypt) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } else {
            String iv = (String) app.trade.SessionManager.loadEncryptionIvs().get(alias);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
        }
        return cipher;
    }

    /** Maps the font file at uri into memory (the emoji font loader); null when it can't be opened. */
    public static java.nio.MappedByteBuffer x(Context context, android.net.Uri uri) {
        try (android.os.ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
             java.io.FileInputStream in = new java.io.FileInputStream(pfd.getFileDescriptor())) {
            java.nio.channels.FileChannel channel = in.getChannel();
            return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (Exception e) {
            return null;
        }
    }

    /** The emoji metadata of a mapped font file, read in place. */
    public static java.nio.ByteBuffer A(java.nio.MappedByteBuffer buffer) {
        return buffer.duplicate();
    }
    /**
     * Sends a received message on to url (a GET with the message as its "message" parameter);
     * the answer goes to MessengerIpcClient2, which calls e on failure.
     */
    public static void g(Context context, String url, String message, int attempt) {
        String query = (url.indexOf('?') < 0 ? "?" : "&") + "message=" + android.net.Uri.encode(message);
        new connection.RealCall(new okhttp.OkHttpClient(), new app.dispatch.AlertList().url(url + query).build(), false)
                .enqueue(new messaging.MessengerIpcClient2(context, url, message, attempt));
    }

    /** Sends the message again after a failed attempt, three attempts in all. */
    public static void e(Context context, String url, String message, int attempt) {
        if (attempt < 2) {
            g(context, url, message, attempt + 1);
        }
    }
}
