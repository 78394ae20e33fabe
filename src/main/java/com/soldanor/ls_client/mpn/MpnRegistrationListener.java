/*
 * Callbacks for device registration and for moving to a new registration id, each with one success
 * and one failure method; failures receive the exception.
 */
package com.soldanor.ls_client.mpn;

public interface MpnRegistrationListener {

    void registrationSucceeded(String registrationId, MpnRegistrationIdStatus status);

    void registrationFailed(Exception e);

    void registrationIdChangeSucceeded(MpnRegistrationIdChangeInfo info);

    void registrationIdChangeFailed(Exception e);
}
