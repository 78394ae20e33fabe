package com.soldanor.ls_client.mpn;

/**
 * The device can't be registered for push notifications (the code is the play-services check's).
 */
public class MpnRegistrationException extends Exception {

    private final int errorCode;

    public MpnRegistrationException(String message) {
        this(message, 0);
    }

    public MpnRegistrationException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
