package app.session;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The app-service login request that TradeRequestThread sends for a PushClient: the login url,
 * the session it runs for and the client that gets the answer. The last answer may be stored as
 * '#'-separated items and reused while the server allows it.
 */
public final class AppExecutors {
    /**
     * Set from the last login answer: true when the server does not let the answer be reused, so
     * the next login asks the server again. True until a first answer has come.
     */
    public static boolean bundlePagerOff = true;

    /** Whether an answer is stored for the account and password of the login under way (LoginBaseActivity sets it). */
    public static boolean validSession;

    public app.error.PushClient pushClient;
    public Object requestUrl;
    public Object streamManager;

    /** True when the login must be sent to the server rather than rebuilt from the stored answer. */
    public static boolean isSessionValid() {
        return bundlePagerOff || !validSession;
    }

    /** Encodes one item of the stored answer so that it holds no '#'. */
    public static String encodeItem(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String decodeItem(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }
}
