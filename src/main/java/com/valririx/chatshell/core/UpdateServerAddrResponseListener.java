/*
 * Converts the reply to an UpdateServerAddr call into an Imcore.AppUpdateServerAddrResponse and
 * posts it on its LiveData, posting null after logging if the bytes cannot be parsed.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class UpdateServerAddrResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppUpdateServerAddrResponse> liveData;

    UpdateServerAddrResponseListener(ChatkitCore core,
                                     MutableLiveData<Imcore.AppUpdateServerAddrResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppUpdateServerAddrResponse r = Imcore.AppUpdateServerAddrResponse.parseFrom(response);
            // Delivery to observers happens on the main thread after this returns; a newer post
            // made before then replaces it.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppUpdateServerAddrResponse, err = " + e.getMessage(),
                    new Object[0]);
            // Observers must null-check.
            liveData.postValue(null);
        }
    }
}
