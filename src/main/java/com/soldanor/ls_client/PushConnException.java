package com.soldanor.ls_client;

/**
 * The connection to the server failed or broke.
 */
public class PushConnException extends Exception {

    public PushConnException(String message) {
        super(message);
    }

    public PushConnException(Throwable cause) {
        super(cause);
    }

    public PushConnException(String message, Throwable cause) {
        super(message, cause);
    }
}
