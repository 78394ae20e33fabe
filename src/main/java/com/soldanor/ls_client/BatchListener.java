package com.soldanor.ls_client;

/**
 * Told when a message has joined a batch of outgoing messages.
 */
interface BatchListener {

    void onMessageBatched();
}
