/*
 * Turns the bytes from a MarkMessageAsClicked call into an Imcore.AppMarkMessageAsClickedResponse
 * and posts it on the LiveData given to the constructor, posting null when parsing throws.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class MarkMessageAsClickedResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppMarkMessageAsClickedResponse> liveData;

    MarkMessageAsClickedResponseListener(ChatkitCore core,
                                         MutableLiveData<Imcore.AppMarkMessageAsClickedResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            // A zero-length array decodes to the default instance, so an empty result is published
            // as a message with unset fields rather than as null.
            Imcore.AppMarkMessageAsClickedResponse r = Imcore.AppMarkMessageAsClickedResponse.parseFrom(response);
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppMarkMessageAsClickedResponse, err = " + e.getMessage(),
                    new Object[0]);
            liveData.postValue(null);
        }
    }
}
