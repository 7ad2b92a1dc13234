/*
 * Parses typing-state notification bytes as an Imcore.AppTypingStateNotify and queues a
 * TypingStateNotifyTask on base.uiHandler to publish it; unparseable bytes are logged and nothing
 * is published.
 */
package com.valririx.chatshell.core;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class TypingStateNotifyCallback implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCoreBase base;

    TypingStateNotifyCallback(ChatkitCoreBase base) {
        this.base = base;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            final Imcore.AppTypingStateNotify update = Imcore.AppTypingStateNotify.parseFrom(response);
            // Observers therefore see no change on a bad payload, unlike the listener classes that
            // post null.
            base.uiHandler.post(new TypingStateNotifyTask(this, update));
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppTypingStateNotify, err = " + e.getMessage(), new Object[0]);
        }
    }
}
