/*
 * Parses the byte result of a ClickSession call into an Imcore.ClickSessionResponse and publishes
 * it on the given LiveData, or publishes null after logging when parsing fails.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class ClickSessionResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.ClickSessionResponse> liveData;

    ClickSessionResponseListener(ChatkitCore core,
                                 MutableLiveData<Imcore.ClickSessionResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.ClickSessionResponse r = Imcore.ClickSessionResponse.parseFrom(response);
            // postValue can be called from a worker thread and delivers on the main thread later;
            // if several values are posted before then, only the last reaches observers.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.ClickSessionResponse, err = " + e.getMessage(), new Object[0]);
            liveData.postValue(null);
        }
    }
}
