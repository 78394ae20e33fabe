package com.soldanor.ls_client;

import com.soldanor.ls_client.mpn.MpnRegistrationListener;

/**
 * Keeps the device's push-notification registration and the clients connected meanwhile.
 */
interface MpnRegistrar {

    void addConnectedClient(MpnClient client);

    void removeConnectedClient(MpnClient client);

    void addListener(MpnRegistrationListener listener);
}
