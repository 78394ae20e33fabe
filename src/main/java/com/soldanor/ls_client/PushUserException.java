package com.soldanor.ls_client;

/**
 * The server refused a request: the code and message come from the server (1: wrong user or
 * password, 2: unknown adapter set, 17: unknown data adapter, 19: unknown table, 45/46: unknown
 * push notification).
 */
public class PushUserException extends Exception {

    private final int errorCode;

    public PushUserException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return super.toString() + " (" + errorCode + ")";
    }
}
