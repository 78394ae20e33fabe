package com.soldanor.ls_client;

/**
 * Parameters of a streaming session: server address, adapter set and credentials, and how the
 * connection is kept (streaming, or polling when streaming does not get through).
 */
public class ConnectionInfo implements Cloneable {

    public String pushServerUrl;

    public String adapter;

    public String user;

    public String password;

    /** Tries streaming first and falls back to polling when no data arrives in time. */
    public boolean enableStreamSense = true;

    public boolean isPolling = false;

    public long streamingTimeoutMillis = 5000;

    /** Longest wait of a polling request on the server when no update is pending. */
    public long pollingIdleMillis = 2000;

    public long keepaliveMillis = 5000;

    public Double maxBandwidth;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    @Override
    public String toString() {
        return pushServerUrl + " [" + adapter + "] " + user + (isPolling ? " polling" : "");
    }
}
