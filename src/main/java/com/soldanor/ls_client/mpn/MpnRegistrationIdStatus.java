/*
 * Outcome passed to registrationSucceeded with the registration id: first use, not changed or
 * changed.
 */
package com.soldanor.ls_client.mpn;

public enum MpnRegistrationIdStatus {
    FirstUse, NotChanged, Changed
}
