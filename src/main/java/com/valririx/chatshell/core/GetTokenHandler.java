/*
 * Decodes the core's token reply bytes into an AppGetTokenResponse for one waiting caller.
 * postValue lets this run on any thread, and a reply that fails to parse is delivered as null, so
 * the caller still gets an answer.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

/**
 * Posts token replies to the caller's LiveData from the core's callback thread.
 */
class GetTokenHandler implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppGetTokenResponse> liveData;

    GetTokenHandler(ChatkitCore core, MutableLiveData<Imcore.AppGetTokenResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppGetTokenResponse r = Imcore.AppGetTokenResponse.parseFrom(response);
            // postValue hands the value to the main thread; if several values arrive before it
            // runs, observers see only the last.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppGetTokenResponse, err = " + e.getMessage(), new Object[0]);
            liveData.postValue(null);
        }
    }
}
