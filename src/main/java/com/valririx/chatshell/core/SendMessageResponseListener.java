/*
 * Parses send-message result bytes into an Imcore.AppSendMessageResponse and posts it to the
 * LiveData passed in, or null when parsing fails.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class SendMessageResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppSendMessageResponse> liveData;

    SendMessageResponseListener(ChatkitCore core,
                                MutableLiveData<Imcore.AppSendMessageResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppSendMessageResponse r = Imcore.AppSendMessageResponse.parseFrom(response);
            // postValue hands delivery to the main thread later.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppSendMessageResponse, err = " + e.getMessage(), new Object[0]);
            // Unlike SendMessageResponseCallback, which drops unreadable bytes, a failed parse
            // here still reaches observers as null.
            liveData.postValue(null);
        }
    }
}
