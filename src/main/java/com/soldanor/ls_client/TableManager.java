package com.soldanor.ls_client;

/**
 * One table of the session as the server sees it: what to subscribe, and where its updates go.
 */
interface TableManager {

    void doUpdate(ServerUpdateEvent event) throws PushServerException;

    String getDataAdapter();

    String getGroup();

    String getSchema();

    String getMode();

    String getSelector();

    boolean isSnapshot();

    Integer getDistinctSnapshotLength();

    Integer getStart();

    Integer getEnd();

    Integer getMaxBufferSize();

    Double getMaxFrequency();

    boolean isUnfiltered();

    void notifyUnsub();
}
