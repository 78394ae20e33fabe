package data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.error.AppConfig;

/**
 * The request that a worker thread sends: where the answer goes or the session it runs for
 * (target), the url, the context, account or record it is about (extra), and the callback that
 * gets the result (listener).
 */
public final class EmojiMetadataRepo {
    public Object target;
    public Object url;
    public Object extra;
    public Object listener;

    /**
     * Readies the upload of one stored usage record (cdr) of the session sid. False when there is
     * no record to send.
     */
    public boolean prepareReport(String cdr, String sid) {
        if (cdr == null || cdr.length() == 0) {
            return false;
        }
        try {
            url = "https://" + AppConfig.getHost() + "/iphone/reportUsage.do?cdr=" + URLEncoder.encode(cdr, "UTF-8")
                    + "&sid=" + URLEncoder.encode(sid == null ? "" : sid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        extra = cdr;
        return true;
    }
}
