package connection;

import result.ConnectionStatus;

/** Told when the connection that a report is sent over fails. */
public interface ConnectionReportCallback {
    void onError(ConnectionStatus status);
}
