/*
 * Server-reported state of a push-notification subscription, carried by MpnStatusInfo.
 */
package com.soldanor.ls_client.mpn;

public enum MpnSubscriptionStatus {
    Active, Triggered
}
