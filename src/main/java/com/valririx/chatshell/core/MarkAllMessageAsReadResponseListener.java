/*
 * Decodes the reply to a MarkAllMessageAsRead call into an Imcore.AppMarkAllMessageAsReadResponse
 * and publishes it through the supplied LiveData, substituting null after logging if the bytes are
 * malformed.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class MarkAllMessageAsReadResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppMarkAllMessageAsReadResponse> liveData;

    MarkAllMessageAsReadResponseListener(ChatkitCore core,
                                         MutableLiveData<Imcore.AppMarkAllMessageAsReadResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppMarkAllMessageAsReadResponse r = Imcore.AppMarkAllMessageAsReadResponse.parseFrom(response);
            // postValue may run on any thread; values posted in quick succession before the main
            // thread runs collapse to the last one.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppMarkAllMessageAsReadResponse, err = " + e.getMessage(),
                    new Object[0]);
            // Null is the failure signal observers receive.
            liveData.postValue(null);
        }
    }
}
