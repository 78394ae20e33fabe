package measurement;

import java.util.Map;

/** The answer to one upload of queued bundles: url, HTTP code, error, body and headers. */
public interface UploadCallback {
    void onUploadResponse(String url, int code, Throwable error, byte[] body, Map headers);
}
