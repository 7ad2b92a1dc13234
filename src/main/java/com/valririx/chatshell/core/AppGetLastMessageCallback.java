/*
 * Converts the bytes returned for a last-message request into Imcore.AppGetLastMessageResponse and
 * posts that object to the LiveData handed in at construction, for main-thread observers.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.valririx.chatshell.base.Logger;
import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

class AppGetLastMessageCallback implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData liveData;

    AppGetLastMessageCallback(ChatkitCore core, MutableLiveData liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String error, byte[] data) {
        try {
            Imcore.AppGetLastMessageResponse response = Imcore.AppGetLastMessageResponse.parseFrom(data);
            liveData.postValue(response);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG, "Failed to deserialize Imcore.AppGetLastMessageResponse, err = " + e.getMessage());
            liveData.postValue(null);
        }
    }
}
