package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

/**
 * Posts reload-image replies to the caller's LiveData; postValue lets it run off the main thread.
 */
class ReloadImageMessageResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppReloadImageMessageResponse> liveData;

    ReloadImageMessageResponseListener(ChatkitCore core,
                                       MutableLiveData<Imcore.AppReloadImageMessageResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppReloadImageMessageResponse r =
                    Imcore.AppReloadImageMessageResponse.parseFrom(response);
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppReloadImageMessageResponse, err = " + e.getMessage(),
                    new Object[0]);
            liveData.postValue(null);
        }
    }
}
