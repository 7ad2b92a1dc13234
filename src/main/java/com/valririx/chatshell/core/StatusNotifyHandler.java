/*
 * Handles app_status_notify notifications. It parses the bytes as an AppStatusNotify and posts a
 * StatusNotifyDispatcher to the main-looper handler. Bytes that fail to parse are logged and
 * nothing is published.
 */
package com.valririx.chatshell.core;

import com.google.protobuf.InvalidProtocolBufferException;

import com.valririx.chatshell.base.Logger;

import imcore.Imcore;

class StatusNotifyHandler implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCoreBase base;

    StatusNotifyHandler(ChatkitCoreBase base) {
        this.base = base;
    }

    @Override
    public void onResult(String method, byte[] data) {
        try {
            final Imcore.AppStatusNotify notify = Imcore.AppStatusNotify.parseFrom(data);
            base.uiHandler.post(new StatusNotifyDispatcher(this, notify));
        } catch (InvalidProtocolBufferException e) {
            Logger.e(ChatkitCoreBase.TAG, "Failed to deserialize Imcore.AppStatusNotify, err = " + e.getMessage());
        }
    }
}
