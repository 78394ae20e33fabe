package app.result;

import logging.Logger2;

/**
 * The result callback of the trading screens' activity launchers (kind 5 the login launcher,
 * 4 the redirect launcher, 7 and 8 the media permission requests): the result is only logged.
 * Kind 6, the content picker, hands the picked uri to the callback waiting for it.
 */
public final class LaunchResultCallback implements androidx.activity.result.b_2 {
    public final int kind;

    public LaunchResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void b(Object result) {
        if (kind == 6) {
            androidx.activity.result.ActivityResultCallback callback = app.cache2.ActivityLaunchers.pendingCallback;
            app.cache2.ActivityLaunchers.pendingCallback = null;
            if (callback != null) {
                callback.onActivityResult(result);
            }
            return;
        }
        Logger2.logInfo("LaunchResultCallback", "kind " + kind + " result: " + result);
    }
}
