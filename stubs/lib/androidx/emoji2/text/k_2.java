// Stand-in for androidx.emoji2's loader callback that shuts its executor down when done (R8 name k_2).
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

public class k_2 extends app.window.WindowInsetsHelper {
    private final app.window.WindowInsetsHelper callback;
    private final ThreadPoolExecutor executor;

    public k_2(app.window.WindowInsetsHelper callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadataRepo) {
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
