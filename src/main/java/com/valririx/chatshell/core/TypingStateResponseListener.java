/*
 * Decodes the reply to a TypingState call into an Imcore.AppTypingStateResponse and posts it to
 * the LiveData it holds, or logs and posts null when the bytes are malformed.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class TypingStateResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppTypingStateResponse> liveData;

    TypingStateResponseListener(ChatkitCore core,
                                MutableLiveData<Imcore.AppTypingStateResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppTypingStateResponse r = Imcore.AppTypingStateResponse.parseFrom(response);
            // postValue can be called from any thread; several posts before the main thread runs
            // leave only the last for observers.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppTypingStateResponse, err = " + e.getMessage(), new Object[0]);
            liveData.postValue(null);
        }
    }
}
