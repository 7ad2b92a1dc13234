/*
 * Parses a MarkMessageAsRead result into an Imcore.AppMarkMessageAsReadResponse and posts it to
 * the supplied LiveData; malformed bytes are logged with the parser's message and null is posted
 * instead.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class MarkMessageAsReadResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppMarkMessageAsReadResponse> liveData;

    MarkMessageAsReadResponseListener(ChatkitCore core,
                                      MutableLiveData<Imcore.AppMarkMessageAsReadResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppMarkMessageAsReadResponse r = Imcore.AppMarkMessageAsReadResponse.parseFrom(response);
            // postValue may be called from a background thread; the value reaches observers on the
            // main thread later, not during this call.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppMarkMessageAsReadResponse, err = " + e.getMessage(),
                    new Object[0]);
            liveData.postValue(null);
        }
    }
}
