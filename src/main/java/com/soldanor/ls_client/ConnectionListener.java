package com.soldanor.ls_client;

/**
 * Receives the events of a streaming session opened with LSClient.openConnection.
 */
public interface ConnectionListener {

    void onConnectionEstablished();

    void onSessionStarted(boolean isPolling);

    void onNewBytes(long bytes);

    void onDataError(PushServerException e);

    void onActivityWarning(boolean warningOn);

    void onClose();

    void onEnd(int cause);

    void onFailure(PushServerException e);

    void onFailure(PushConnException e);
}
