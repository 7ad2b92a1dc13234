/*
 * Handles start_download_task notifications. It parses the bytes as an AppDownloadTask and posts a
 * DownloadTaskDispatcher through the main-looper handler. Bytes that fail to parse are logged and
 * dropped, so no value is published.
 */
package com.valririx.chatshell.core;

import com.google.protobuf.InvalidProtocolBufferException;

import com.valririx.chatshell.base.Logger;

import imcore.Imcore;

class DownloadTaskHandler implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCoreBase base;

    DownloadTaskHandler(ChatkitCoreBase base) {
        this.base = base;
    }

    @Override
    public void onResult(String method, byte[] data) {
        try {
            final Imcore.AppDownloadTask task = Imcore.AppDownloadTask.parseFrom(data);
            base.uiHandler.post(new DownloadTaskDispatcher(this, task));
        } catch (InvalidProtocolBufferException e) {
            Logger.e(ChatkitCoreBase.TAG, "Failed to deserialize Imcore.AppDownloadTask, err = " + e.getMessage());
        }
    }
}
