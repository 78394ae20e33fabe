package com.soldanor.ls_client;

/**
 * Handle of a subscribed table, given back by the subscribe calls; the key value is the table's
 * number in the session.
 */
public class SubscribedTableKey {

    private final Integer keyValue;

    SubscribedTableKey(int keyValue) {
        this.keyValue = Integer.valueOf(keyValue);
    }

    public Integer getKeyValue() {
        return keyValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SubscribedTableKey && keyValue.equals(((SubscribedTableKey) o).keyValue);
    }

    @Override
    public int hashCode() {
        return keyValue.hashCode();
    }

    @Override
    public String toString() {
        return "table " + keyValue;
    }
}
