/*
 * Decodes a CloseSession result from bytes into an Imcore.CloseSessionResponse and posts it to the
 * supplied LiveData; a decode failure is logged and null is posted in its place.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class CloseSessionResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.CloseSessionResponse> liveData;

    CloseSessionResponseListener(ChatkitCore core,
                                 MutableLiveData<Imcore.CloseSessionResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            // Empty input yields a default instance, not an exception.
            Imcore.CloseSessionResponse r = Imcore.CloseSessionResponse.parseFrom(response);
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.CloseSessionResponse, err = " + e.getMessage(), new Object[0]);
            // Observers of liveData must treat null as an unreadable response rather than as a
            // message.
            liveData.postValue(null);
        }
    }
}
