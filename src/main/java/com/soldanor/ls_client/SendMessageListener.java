package com.soldanor.ls_client;

/**
 * Outcome of a message sent with LSClient.sendMessage(MessageInfo, SendMessageListener).
 */
public interface SendMessageListener {

    void onProcessed(MessageInfo message, int prog);

    void onError(int errorCode, String errorMessage, MessageInfo message, int prog);

    void onAbort(MessageInfo message, int prog, Exception problem);
}
