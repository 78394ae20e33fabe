/*
 * Wraps a numeric protocol-error code. The one-argument constructor looks the message up in
 * MESSAGES by that code. The two-argument form takes the message from the caller. toString adds
 * the code in parentheses.
 */
package com.soldanor.ls_client;

/**
 * The server's answer broke the protocol; the code tells how.
 */
public class PushServerException extends Exception {

    /**
     * Indexed by error code: code 6 gives "Malformed update" and code 12 gives "Missing session
     * answer".
     */
    private static final String[] MESSAGES = {
        "Unexpected error",
        "Unexpected answer from the server",
        "Item code out of range",
        "Wrong number of field values",
        "Unknown table",
        "Session not found",
        "Malformed update",
        "Unexpected overflow notice or answer",
        "Unknown message outcome",
        "Session refused by the server",
        "Connection ended by the server",
        "Control request refused",
        "Missing session answer",
        "Message outcome not available",
    };

    private final int errorCode;

    public PushServerException(int errorCode) {
        // Any code outside 0..13, such as -1 or 14, falls back to entry 0's message, but the
        // original code is still stored.
        super(errorCode >= 0 && errorCode < MESSAGES.length ? MESSAGES[errorCode] : MESSAGES[0]);
        this.errorCode = errorCode;
    }

    /**
     * The given message replaces the table lookup, so any code, even an out-of-range one, keeps
     * the caller's text.
     */
    public PushServerException(int errorCode, String message) {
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
