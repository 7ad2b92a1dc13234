/*
 * Parses sync-time notification bytes as an Imcore.AppSyncTimeNotify and posts a
 * SyncTimeNotifyTask to base.uiHandler to publish it; malformed bytes are logged and no value is
 * published.
 */
package com.valririx.chatshell.core;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class SyncTimeNotifyCallback implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCoreBase base;

    SyncTimeNotifyCallback(ChatkitCoreBase base) {
        this.base = base;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            final Imcore.AppSyncTimeNotify notify = Imcore.AppSyncTimeNotify.parseFrom(response);
            // Parsing finishes here before anything is queued, so the task only carries a ready
            // message.
            base.uiHandler.post(new SyncTimeNotifyTask(this, notify));
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppSyncTimeNotify, err = " + e.getMessage(), new Object[0]);
        }
    }
}
