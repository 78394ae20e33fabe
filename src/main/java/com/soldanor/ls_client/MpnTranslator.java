/*
 * Turns the server's text answer to a push-notification inquiry into MpnInfo entries, either as a
 * list or keyed by MpnKey.
 */
package com.soldanor.ls_client;

import com.soldanor.ls_client.mpn.MpnInfo;
import com.soldanor.ls_client.mpn.MpnKey;

import java.util.List;
import java.util.Map;

/**
 * Reads the server's answers to push-notification inquiries.
 */
interface MpnTranslator {

    List<MpnInfo> extractList(String response) throws SubscrException, PushServerException;

    Map<MpnKey, MpnInfo> extractMap(String response) throws SubscrException, PushServerException;
}
