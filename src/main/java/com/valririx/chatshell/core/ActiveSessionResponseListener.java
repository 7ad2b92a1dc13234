/*
 * Decodes the byte result of an ActiveSession call into an Imcore.ActiveSessionResponse and hands
 * it to the LiveData it was built with; unreadable bytes are logged and published as null.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class ActiveSessionResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.ActiveSessionResponse> liveData;

    ActiveSessionResponseListener(ChatkitCore core,
                                  MutableLiveData<Imcore.ActiveSessionResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            // An empty array parses to a default message rather than throwing, so only malformed
            // bytes reach the catch.
            Imcore.ActiveSessionResponse r = Imcore.ActiveSessionResponse.parseFrom(response);
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.ActiveSessionResponse, err = " + e.getMessage(), new Object[0]);
            // Null is how observers learn that the decode failed.
            liveData.postValue(null);
        }
    }
}
