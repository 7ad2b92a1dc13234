/*
 * Decodes each recv_message payload as an AppMessage and sets it on the shared LiveData on the
 * main thread, through the core's UI handler. Payloads that fail to parse are only logged, so
 * observers see nothing for them.
 */
package com.valririx.chatshell.core;

import com.google.protobuf.InvalidProtocolBufferException;

import com.valririx.chatshell.base.Logger;

import imcore.Imcore;

/**
 * Parses recv_message payloads and posts the message to the main thread.
 */
class RecvMessageNotifyHandler implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCoreBase base;

    RecvMessageNotifyHandler(ChatkitCoreBase base) {
        this.base = base;
    }

    @Override
    public void onResult(String method, byte[] data) {
        try {
            final Imcore.AppMessage message = Imcore.AppMessage.parseFrom(data);
            // setValue must run on the main thread, so it is wrapped in a post; unlike postValue,
            // each message is set on its own rather than merged with the next.
            base.uiHandler.post(() -> base.recvMessageResponseLiveData.setValue(message));
        } catch (InvalidProtocolBufferException e) {
            Logger.e(ChatkitCoreBase.TAG, "Failed to deserialize Imcore.AppMessage, err = " + e.getMessage());
        }
    }
}
