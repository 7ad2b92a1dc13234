/*
 * Parses send-message result bytes and posts a SendMessageResponseTask to base.uiHandler to
 * publish them; bytes that fail to parse are logged and dropped, so no value is published.
 */
package com.valririx.chatshell.core;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class SendMessageResponseCallback implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCoreBase base;

    SendMessageResponseCallback(ChatkitCoreBase base) {
        this.base = base;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            final Imcore.AppSendMessageResponse r =
                    Imcore.AppSendMessageResponse.parseFrom(response);
            // Each response gets its own task and setValue call, instead of being merged as
            // repeated postValue calls can be.
            base.uiHandler.post(new SendMessageResponseTask(this, r));
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppSendMessageResponse, err = " + e.getMessage(), new Object[0]);
        }
    }
}
