/*
 * Immutable pair of a subscription's status and the timestamp sent with it. The timestamp is kept
 * as the received string, without parsing.
 */
package com.soldanor.ls_client.mpn;

/**
 * State of a push-notification subscription as the server reports it.
 */
public class MpnStatusInfo {

    private final MpnSubscriptionStatus status;
    private final String statusTimestamp;

    public MpnStatusInfo(MpnSubscriptionStatus status, String statusTimestamp) {
        this.status = status;
        this.statusTimestamp = statusTimestamp;
    }

    public MpnSubscriptionStatus getStatus() {
        return status;
    }

    public String getStatusTimestamp() {
        return statusTimestamp;
    }
}
