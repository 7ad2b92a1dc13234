/*
 * Decodes the reply to a SaveMessage call into an Imcore.AppSaveMessageResponse and posts it to
 * the LiveData it was given, posting null after logging if decoding fails.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class SaveMessageResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppSaveMessageResponse> liveData;

    SaveMessageResponseListener(ChatkitCore core,
                                MutableLiveData<Imcore.AppSaveMessageResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppSaveMessageResponse r = Imcore.AppSaveMessageResponse.parseFrom(response);
            // Delivery happens later on the main thread; a second post made before then overwrites
            // this one.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppSaveMessageResponse, err = " + e.getMessage(), new Object[0]);
            // Observers see null for unreadable bytes.
            liveData.postValue(null);
        }
    }
}
