/*
 * Wraps the server-given id. Equality and hashing go by the id's text, so keys work as map keys.
 */
package com.soldanor.ls_client.mpn;

/**
 * Server-given id of a push-notification subscription.
 */
public class MpnKey {

    private final String keyValue;

    public MpnKey(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }

    @Override
    public boolean equals(Object o) {
        // A key built with a null id throws NullPointerException here and in hashCode.
        return o instanceof MpnKey && keyValue.equals(((MpnKey) o).keyValue);
    }

    @Override
    public int hashCode() {
        return keyValue.hashCode();
    }

    @Override
    public String toString() {
        return keyValue;
    }
}
