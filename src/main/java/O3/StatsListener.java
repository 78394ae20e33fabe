package O3;

import java.util.Map;

/** Told of the answer to one upload: url, HTTP code, error, body and headers. */
public interface StatsListener {
    void record(String url, int code, Throwable error, byte[] body, Map headers);
}
