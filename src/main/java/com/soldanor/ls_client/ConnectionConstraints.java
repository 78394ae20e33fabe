package com.soldanor.ls_client;

/**
 * Limits applied to a whole session: maxBandwidth in kbit/s, null for no limit.
 */
public class ConnectionConstraints {

    public Double maxBandwidth;
}
