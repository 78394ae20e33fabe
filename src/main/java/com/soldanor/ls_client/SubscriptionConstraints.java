package com.soldanor.ls_client;

/**
 * Limits applied to a subscribed table: maxFrequency in updates per second, null for no limit.
 */
public class SubscriptionConstraints {

    public Double maxFrequency;
}
