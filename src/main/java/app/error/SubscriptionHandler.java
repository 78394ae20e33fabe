/*
 * Owns one streaming table subscription and filters its updates before handing them on.
 * subscribeItems opens the table on pushClient2's LSClient, records the key under the handler's
 * name and, for throttled SSE index items, caps the update rate. onUpdate drops work for keys that
 * are no longer current and disposes itself once its target or name is cleared. It also halves
 * throttled SSE updates and passes the rest to pushClient1. unsubscribe ends the subscription and
 * clears the name and update target.
 */
package app.error;

import cc.quarovo.tdstock.ITDLApplication;

import com.soldanor.ls_client.ExtendedTableInfo;
import com.soldanor.ls_client.HandyTableListener;
import com.soldanor.ls_client.LSClient;
import com.soldanor.ls_client.PushConnException;
import com.soldanor.ls_client.PushServerException;
import com.soldanor.ls_client.PushUserException;
import com.soldanor.ls_client.SubscrException;
import com.soldanor.ls_client.SubscribedTableKey;
import com.soldanor.ls_client.SubscriptionConstraints;
import com.soldanor.ls_client.UpdateInfo;

import java.util.Hashtable;

import logging.Logger2;
import app.base.ProtocolUtils;
import app.text2.IndexCodes;

/**
 * Soldanor listener for one named subscription that forwards updates to pushClient1. It holds
 * either tableKey or itemKeys; both null means nothing is subscribed.
 */
public final class SubscriptionHandler implements HandyTableListener {
    public String name;
    /**
     * Connection used to subscribe and unsubscribe; pushClient1 only receives the updates and is
     * set to null on disposal.
     */
    public final PushClient pushClient2;
    public SubscribedTableKey tableKey;
    public SubscribedTableKey[] itemKeys;
    /**
     * Static and shared by all handlers; onUpdate treats itemKeys that are not among its values as
     * stale.
     */
    public static final Hashtable itemKeyMap = new Hashtable();
    /**
     * Static map from subscription name to the latest table key. A newer subscription under the
     * same name replaces the entry, which makes an older handler's key stale in onUpdate.
     */
    public static final Hashtable tableKeyMap = new Hashtable();
    public PushClient pushClient1;
    /**
     * Per-item-name counter for throttled SSE updates, seeded by subscribeItems and read by
     * onUpdate.
     */
    public final Hashtable quotaCounts = new Hashtable();
    public final boolean freeTrial;

    public SubscriptionHandler(String name, PushClient pushClient, PushClient updateClient, boolean freeTrial) {
        this.name = name;
        this.pushClient2 = pushClient;
        this.pushClient1 = updateClient;
        this.tableKey = null;
        this.itemKeys = null;
        this.freeTrial = freeTrial;
    }

    public final void unsubscribe() {
        SubscribedTableKey subscribedTableKey = this.tableKey;
        // With nothing subscribed there is no server call, but the handler is still detached from
        // its update target and name.
        if (subscribedTableKey == null && this.itemKeys == null) {
            this.pushClient1 = null;
            this.name = null;
            return;
        }
        try {
            Logger2.verbose(this.name, "UnsubscribeObject: Start");
            PushClient pushClient = this.pushClient2;
            LSClient client = pushClient.lsClient;
            // A server unsubscribe is attempted only while the connection is up; the table key is
            // preferred over the item keys.
            if (client != null && pushClient.isConnected()) {
                SubscribedTableKey key = this.tableKey;
                if (key != null) {
                    client.unsubscribeTable(key);
                } else {
                    SubscribedTableKey[] keys = this.itemKeys;
                    if (keys != null) {
                        client.unsubscribeTables(keys);
                    }
                }
            }
        } catch (SubscrException ex) {
            Logger2.error(this.name, "UnsubscribeObject=>SubscrException: " + ex.getMessage(), ex);
        } catch (PushServerException ex) {
            Logger2.error(this.name, "UnsubscribeObject=>PushServerException: " + ex.getMessage(), ex);
        } catch (PushConnException ex) {
            Logger2.error(this.name, "UnsubscribeObject=>PushConnException: " + ex.getMessage(), ex);
        } catch (Exception ex) {
            Logger2.error(this.name, "UnsubscribeObject=>Exception: " + ex.getMessage(), ex);
        } finally {
            this.tableKey = null;
            this.itemKeys = null;
        }
        Logger2.verbose(this.name, "**Unsubscribe: Done");
        this.pushClient1 = null;
        this.name = null;
    }

    /**
     * Returns false at once if this handler already holds a key or the connection is down.
     * Otherwise it makes up to two attempts and returns true once an attempt completes without an
     * exception.
     */
    public final boolean subscribeItems(SubscriptionItems subscriptionItems) {
        Logger2.verbose(this.name, "**SubscribeItems: " + subscriptionItems.toString());
        if (this.tableKey != null || this.itemKeys != null) {
            return false;
        }
        PushClient pushClient = this.pushClient2;
        if (!pushClient.isConnected()) {
            return false;
        }
        boolean subscribed = false;
        int i = 0;
        while (i < 2) {
            ItemList itemList = subscriptionItems.itemList;
            subscribed = false;
            try {
                ExtendedTableInfo extendedTableInfo = new ExtendedTableInfo(itemList.toArray(), "MERGE", subscriptionItems.schemaList.toArray(), true);
                extendedTableInfo.setDataAdapter(subscriptionItems.key);
                try {
                    Logger2.verbose(this.name, "SubscribeTable: Start");
                    LSClient client = pushClient.lsClient;
                    // A missing LSClient leaves subscribed false, so that attempt counts as failed
                    // and is retried.
                    if (client != null) {
                        String items = itemList.toString();
                        // SSE index items of free trial or non-realtime users are delivered at a limited rate
                        boolean throttled;
                        // Example: a paid account without freeTrial is never throttled. A
                        // free-trial handler for items "SS300,SSE1" is throttled, as is any item
                        // list that IndexCodes.isSseMain accepts.
                        if (!this.freeTrial && ITDLApplication.instance.isPaidAccount()
                                || !IndexCodes.isSseMain(items) && !items.equals("SSE1,SS300") && !items.equals("SS300,SSE1")) {
                            throttled = false;
                        } else {
                            throttled = true;
                        }
                        if (throttled) {
                            // The counter is seeded before subscribing so that updates arriving
                            // right away find an entry: one per item, as onUpdate reads it.
                            for (String item : itemList.toArray()) {
                                this.quotaCounts.put(item, 0);
                            }
                        }
                        if (this.tableKey != null) {
                            client.unsubscribeTable(this.tableKey);
                            this.tableKey = null;
                        }
                        // Passes this object as the table listener. The key is recorded under the
                        // name only when both the key and the name are non-null.
                        SubscribedTableKey key = client.subscribeTable(extendedTableInfo, this, false);
                        this.tableKey = key;
                        if (key != null && this.name != null) {
                            tableKeyMap.put(this.name, key);
                        }
                        // The rate cap is applied after subscribing because changeSubscription
                        // needs the new table key.
                        if (throttled) {
                            SubscriptionConstraints subscriptionConstraints = new SubscriptionConstraints();
                            subscriptionConstraints.maxFrequency = 0.016d;
                            client.changeSubscription(this.tableKey, subscriptionConstraints);
                            Logger2.verbose("LS_ClientSubscriberHandler", "freeTrialReqOrClickSSEI=>changeSubscription-SubscribeTable=" + this.name + "," + items);
                        }
                        Logger2.verbose(this.name, "**SubscribeTable: Done");
                        subscribed = true;
                    }
                } catch (PushServerException ex) {
                    Logger2.error(this.name, "SubscribeTable=>PushServerException: " + this.name + ", " + ex.getMessage(), ex);
                } catch (PushUserException ex) {
                    Logger2.error(this.name, "SubscribeTable=>PushUserException: " + this.name + ", " + ex.getMessage(), ex);
                } catch (PushConnException ex) {
                    Logger2.error(this.name, "SubscribeTable=>PushConnException: " + this.name + ", " + ex.getMessage(), ex);
                } catch (Exception ex) {
                    Logger2.error(this.name, "SubscribeTable=>Exception: " + this.name + ", " + ex.getMessage(), ex);
                }
            } catch (SubscrException ex) {
                Logger2.error(this.name, "SubscribeTable=>SubscrException: " + this.name + ", " + ex.getMessage(), ex);
            } catch (Exception ex) {
                Logger2.error(this.name, "SubscribeTable=>Exception: " + this.name + ", " + ex.getMessage(), ex);
            }
            if (subscribed) {
                break;
            }
            i++;
            Logger2.verbose(this.name, "**SubscribeItems Retry Count: " + i);
        }
        return subscribed;
    }

    @Override // com.soldanor.ls_client.HandyTableListener
    public final void onRawUpdatesLost(int itemPos, String itemName, int lostUpdates) {
        Logger2.verbose(this.name, "onRawUpdatesLost: " + itemPos + ", " + itemName + ", " + lostUpdates);
    }

    @Override // com.soldanor.ls_client.HandyTableListener
    public final void onSnapshotEnd(int itemPos, String itemName) {
        Logger2.verbose(this.name, "onSnapshotEnd: " + itemPos + ", " + itemName);
    }

    @Override // com.soldanor.ls_client.HandyTableListener
    public final void onUnsubscr(int itemPos, String itemName) {
        this.tableKey = null;
        this.itemKeys = null;
        Logger2.verbose(this.name, "onUnsubscr=>Index:" + itemPos + ", Value:" + itemName);
    }

    @Override // com.soldanor.ls_client.HandyTableListener
    public final void onUnsubscrAll() {
        this.tableKey = null;
        this.itemKeys = null;
        Logger2.verbose(this.name, "onUnsubscrAll");
    }

    @Override // com.soldanor.ls_client.HandyTableListener
    public final void onUpdate(int itemPos, String itemName, UpdateInfo updateInfo) {
        // A table key that is no longer any value in tableKeyMap means a newer subscription took
        // over; this handler then unsubscribes itself instead of forwarding.
        SubscribedTableKey subscribedTableKey = this.tableKey;
        Hashtable tableKeys = tableKeyMap;
        if (subscribedTableKey != null && !tableKeys.containsValue(subscribedTableKey)) {
            StringBuilder sb = new StringBuilder("Unsubscribe Old Item: ");
            ProtocolUtils.appendAll4(sb, this.name, ",", itemName, ", Now tableKey=");
            sb.append(tableKeys.get(this.name));
            sb.append(", unsubscribe Old tableKey=");
            sb.append(this.tableKey);
            Logger2.warn("LS_ClientSubscriberHandler", sb.toString());
            unsubscribe();
            return;
        }
        SubscribedTableKey[] keys = this.itemKeys;
        Hashtable itemKeyTable = itemKeyMap;
        // containsValue compares arrays by identity, so only the very array stored in itemKeyMap
        // counts as current.
        if (keys != null && !itemKeyTable.containsValue(keys)) {
            StringBuilder sb2 = new StringBuilder("Unsubscribe Old Item: ");
            ProtocolUtils.appendAll4(sb2, this.name, ",", itemName, ", Now itemKeys=");
            sb2.append(itemKeyTable.get(this.name));
            sb2.append(", unsubscribe Old itemKeys=");
            sb2.append(this.itemKeys);
            Logger2.warn("LS_ClientSubscriberHandler", sb2.toString());
            unsubscribe();
            return;
        }
        String currentName = this.name;
        // After unsubscribe has cleared pushClient1 or name, late updates trigger another
        // unsubscribe, which with no keys left only clears the fields again.
        if (this.pushClient1 == null || currentName == null) {
            Logger2.verbose(currentName, "***" + this.name + " call Dispose*****");
            unsubscribe();
            return;
        }
        // Throttled SSE items drop every second update
        if ((this.freeTrial || !ITDLApplication.instance.isPaidAccount()) && IndexCodes.isSseMain(itemName)) {
            Hashtable counts = this.quotaCounts;
            // A missing count for this item name is taken as 0.
            Object count = counts.get(itemName);
            // Trace for one throttled item: at count 0 the update is forwarded and the count
            // becomes 1; at count 1 it is dropped and reset to 0. So updates 1, 3 and 5 pass, and
            // 2 and 4 are dropped.
            int intValue = count == null ? 0 : ((Integer) count).intValue();
            if (intValue == 1) {
                counts.put(itemName, 0);
                Logger2.warn("LS_ClientSubscriberHandler", "return update=" + this.name + "," + itemName);
                return;
            }
            counts.put(itemName, new Integer(intValue + 1));
        }
        Logger2.debug("LS_ClientSubscriberHandler", "onUpdate: " + this.name + ", " + itemName);
        this.pushClient1.onItemUpdate(currentName, itemPos, itemName, updateInfo);
    }
}
