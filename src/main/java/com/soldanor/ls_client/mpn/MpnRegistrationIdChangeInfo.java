package com.soldanor.ls_client.mpn;

/**
 * Result of moving the push notifications of an old device id to the new one.
 */
public class MpnRegistrationIdChangeInfo {

    private final String previousRegistrationId;
    private final String newRegistrationId;

    public MpnRegistrationIdChangeInfo(String previousRegistrationId, String newRegistrationId) {
        this.previousRegistrationId = previousRegistrationId;
        this.newRegistrationId = newRegistrationId;
    }

    public String getPreviousRegistrationId() {
        return previousRegistrationId;
    }

    public String getNewRegistrationId() {
        return newRegistrationId;
    }
}
