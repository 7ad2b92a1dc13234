/*
 * Decodes the reply to an open-session request as Imcore.OpenSessionResponse and posts it to the
 * given LiveData, so observers receive it on the main thread.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.valririx.chatshell.base.Logger;
import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

class OpenSessionCallback implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData liveData;

    OpenSessionCallback(ChatkitCore core, MutableLiveData liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String error, byte[] data) {
        try {
            Imcore.OpenSessionResponse response = Imcore.OpenSessionResponse.parseFrom(data);
            liveData.postValue(response);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG, "Failed to deserialize Imcore.OpenSessionResponse, err = " + e.getMessage());
            liveData.postValue(null);
        }
    }
}
