package app.push;

import java.util.Map;

/** Records the answer to one upload: url, HTTP code, error, body and headers. */
public interface EventRecorder {
    void record(String url, int code, Throwable error, byte[] body, Map headers);
}
