package app.result;

import logging.Logger2;

/**
 * The result callback of the trading screens' activity launchers (kind 5 the login launcher,
 * 4 the redirect launcher): the launched screen's result is only logged.
 */
public final class LaunchResultCallback implements androidx.activity.result.b_2 {
    public final int kind;

    public LaunchResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void b(Object result) {
        Logger2.logInfo("LaunchResultCallback", "kind " + kind + " result: " + result);
    }
}
