package app.listener;

import app.trade.VerifyPasswordResult;

/** Told whether the trading password was accepted; result is null when the check failed. */
public interface VerifyResultListener {
    void onVerifyResult(boolean success, VerifyPasswordResult result);
}
