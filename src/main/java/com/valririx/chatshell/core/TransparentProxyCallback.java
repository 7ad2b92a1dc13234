/*
 * Parses the reply bytes of a transparent proxy call into Imcore.TransparentProxyResponse and
 * posts it through the supplied LiveData, which delivers it to observers on the main thread.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.valririx.chatshell.base.Logger;
import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

class TransparentProxyCallback implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData liveData;

    TransparentProxyCallback(ChatkitCore core, MutableLiveData liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String error, byte[] data) {
        try {
            Imcore.TransparentProxyResponse response = Imcore.TransparentProxyResponse.parseFrom(data);
            liveData.postValue(response);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG, "Failed to deserialize Imcore.TransparentProxyResponse, err = " + e.getMessage());
            liveData.postValue(null);
        }
    }
}
