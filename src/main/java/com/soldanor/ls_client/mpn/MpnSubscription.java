/*
 * Handle of one push-notification subscription: its key, its parameters and the client it belongs
 * to. Status checks, deactivation and modification can each fail with a subscription, server, user
 * or connection exception.
 */
package com.soldanor.ls_client.mpn;

import com.soldanor.ls_client.LSClient;
import com.soldanor.ls_client.PushConnException;
import com.soldanor.ls_client.PushServerException;
import com.soldanor.ls_client.PushUserException;
import com.soldanor.ls_client.SubscrException;

public interface MpnSubscription {

    MpnKey getMpnKey();

    MpnInfo getMpnInfo();

    LSClient getClient();

    boolean isDeactivated();

    MpnStatusInfo checkStatus() throws SubscrException, PushServerException, PushUserException, PushConnException;

    void deactivate() throws SubscrException, PushServerException, PushUserException, PushConnException;

    void modify(MpnInfo mpnInfo) throws SubscrException, PushServerException, PushUserException, PushConnException;
}
