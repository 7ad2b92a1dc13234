/*
 * Decodes the reply to a NetworkChanged call into an Imcore.AppNetworkChangedResponse and hands
 * it, or null after a logged decode failure, to the LiveData it holds.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class NetworkChangedResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppNetworkChangedResponse> liveData;

    NetworkChangedResponseListener(ChatkitCore core,
                                   MutableLiveData<Imcore.AppNetworkChangedResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppNetworkChangedResponse r = Imcore.AppNetworkChangedResponse.parseFrom(response);
            // Observers see this value only after the main thread processes the post, and a later
            // post made before then replaces it.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppNetworkChangedResponse, err = " + e.getMessage(),
                    new Object[0]);
            // Null still triggers observers.
            liveData.postValue(null);
        }
    }
}
