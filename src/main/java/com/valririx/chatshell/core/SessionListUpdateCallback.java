/*
 * Parses session-list update bytes as an Imcore.AppSessionListUpdate and posts a
 * SessionListUpdateDispatcher carrying it to base.uiHandler; bytes that fail to parse are logged
 * and dropped.
 */
package com.valririx.chatshell.core;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class SessionListUpdateCallback implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCoreBase base;

    SessionListUpdateCallback(ChatkitCoreBase base) {
        this.base = base;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            final Imcore.AppSessionListUpdate update = Imcore.AppSessionListUpdate.parseFrom(response);
            // The parse happens on the calling thread; only the parsed update crosses to the
            // handler's thread.
            base.uiHandler.post(new SessionListUpdateDispatcher(this, update));
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppSessionListUpdate, err = " + e.getMessage(), new Object[0]);
        }
    }
}
