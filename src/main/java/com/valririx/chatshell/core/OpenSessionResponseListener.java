/*
 * Converts the byte result of an OpenSession call into an Imcore.AppOpenSessionResponse and posts
 * it to its LiveData, or logs the parse error and posts null.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class OpenSessionResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppOpenSessionResponse> liveData;

    OpenSessionResponseListener(ChatkitCore core,
                                MutableLiveData<Imcore.AppOpenSessionResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            // Empty input is not an error here: it parses to a default message whose fields are
            // all unset.
            Imcore.AppOpenSessionResponse r = Imcore.AppOpenSessionResponse.parseFrom(response);
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppOpenSessionResponse, err = " + e.getMessage(), new Object[0]);
            // Observers must null-check.
            liveData.postValue(null);
        }
    }
}
