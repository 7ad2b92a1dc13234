/*
 * Handles session_update notifications. It parses the bytes as an AppSession and posts a
 * SessionUpdateDispatcher so the LiveData is set on the main thread. Bad bytes are logged and
 * skipped.
 */
package com.valririx.chatshell.core;

import com.google.protobuf.InvalidProtocolBufferException;

import com.valririx.chatshell.base.Logger;

import imcore.Imcore;

class SessionUpdateHandler implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCoreBase base;

    SessionUpdateHandler(ChatkitCoreBase base) {
        this.base = base;
    }

    @Override
    public void onResult(String method, byte[] data) {
        try {
            final Imcore.AppSession session = Imcore.AppSession.parseFrom(data);
            base.uiHandler.post(new SessionUpdateDispatcher(this, session));
        } catch (InvalidProtocolBufferException e) {
            Logger.e(ChatkitCoreBase.TAG, "Failed to deserialize Imcore.AppSession, err = " + e.getMessage());
        }
    }
}
