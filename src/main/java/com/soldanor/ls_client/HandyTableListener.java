package com.soldanor.ls_client;

/**
 * Receives the updates of a subscribed table, item by item.
 */
public interface HandyTableListener {

    void onUpdate(int itemPos, String itemName, UpdateInfo update);

    void onSnapshotEnd(int itemPos, String itemName);

    void onRawUpdatesLost(int itemPos, String itemName, int lostUpdates);

    void onUnsubscr(int itemPos, String itemName);

    void onUnsubscrAll();
}
