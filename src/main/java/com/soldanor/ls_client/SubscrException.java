package com.soldanor.ls_client;

/**
 * A subscription request that can't be made: no open session or an invalid table.
 */
public class SubscrException extends Exception {

    public SubscrException(String message) {
        super(message);
    }
}
