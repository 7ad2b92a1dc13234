/*
 * Parses the reply to an UpdateMessageLocalState call into an
 * Imcore.AppUpdateMessageLocalStateResponse and publishes it on the supplied LiveData; if parsing
 * throws, the error is logged and null is published.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class UpdateMessageLocalStateResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppUpdateMessageLocalStateResponse> liveData;

    UpdateMessageLocalStateResponseListener(ChatkitCore core,
                                            MutableLiveData<Imcore.AppUpdateMessageLocalStateResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            // An empty array is valid input and yields a default instance, so an empty reply is
            // published as a message, not null.
            Imcore.AppUpdateMessageLocalStateResponse r = Imcore.AppUpdateMessageLocalStateResponse.parseFrom(response);
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppUpdateMessageLocalStateResponse, err = " + e.getMessage(),
                    new Object[0]);
            // Null signals a decode failure.
            liveData.postValue(null);
        }
    }
}
