// Stand-in for the analytics (measurement) library's response task: hands an upload's answer to its callback on the worker.
package app.measurement;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.task.TaskRunnable2;

public final class HttpResponseTask implements Runnable {
    private final TaskRunnable2 request;
    private final int status;
    private final IOException error;
    private final byte[] body;
    private final Map<String, List<String>> headers;

    public HttpResponseTask(TaskRunnable2 request, int status, IOException error, byte[] body, Map<String, List<String>> headers) {
        this.request = request;
        this.status = status;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public void run() {
        ((NetworkCallback) request.owner).onResponse(status, error, body, headers);
    }
}
