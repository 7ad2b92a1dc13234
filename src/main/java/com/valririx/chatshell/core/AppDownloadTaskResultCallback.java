/*
 * Reads the reply for a download task result as Imcore.AppDownloadTaskResultResponse and posts it
 * to the LiveData, from which observers receive it on the main thread.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.valririx.chatshell.base.Logger;
import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

class AppDownloadTaskResultCallback implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData liveData;

    AppDownloadTaskResultCallback(ChatkitCore core, MutableLiveData liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String error, byte[] data) {
        try {
            Imcore.AppDownloadTaskResultResponse response = Imcore.AppDownloadTaskResultResponse.parseFrom(data);
            liveData.postValue(response);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG, "Failed to deserialize Imcore.AppDownloadTaskResultResponse, err = " + e.getMessage());
            liveData.postValue(null);
        }
    }
}
