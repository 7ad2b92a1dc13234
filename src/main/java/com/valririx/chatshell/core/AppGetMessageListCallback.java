/*
 * Parses the reply to a message-list request as Imcore.AppGetMessageListResponse and publishes it
 * with postValue, so it may be called off the main thread while observers still see it there.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.valririx.chatshell.base.Logger;
import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

class AppGetMessageListCallback implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData liveData;

    AppGetMessageListCallback(ChatkitCore core, MutableLiveData liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String error, byte[] data) {
        try {
            Imcore.AppGetMessageListResponse response = Imcore.AppGetMessageListResponse.parseFrom(data);
            liveData.postValue(response);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG, "Failed to deserialize Imcore.AppGetMessageListResponse, err = " + e.getMessage());
            liveData.postValue(null);
        }
    }
}
