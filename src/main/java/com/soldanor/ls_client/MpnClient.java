package com.soldanor.ls_client;

import com.soldanor.ls_client.mpn.MpnRegistrationIdChangeInfo;

/**
 * A connected client through which the registrar moves push notifications to a new device id.
 */
interface MpnClient {

    MpnRegistrationIdChangeInfo changeMpnRegistrationId() throws PushUserException, PushServerException,
        PushConnException, SubscrException;
}
