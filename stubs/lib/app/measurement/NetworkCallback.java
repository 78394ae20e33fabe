// Stand-in for the analytics (measurement) library's network callback: the answer to one upload.
package app.measurement;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface NetworkCallback {
    void onResponse(int status, IOException error, byte[] body, Map<String, List<String>> headers);
}
