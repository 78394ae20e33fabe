package connection;

import java.io.IOException;

/** The answer to an enqueued call: its response, or the failure that stopped it. */
public interface Callback {
    void onFailure(RealCall call, IOException e);

    void onResponse(RealCall call, RealCall.Response response) throws IOException;
}
