/*
 * Decodes the reply to a SyncEnv call into an Imcore.AppSyncEnvResponse and posts it to the
 * LiveData given at construction; a decode failure is logged and null is posted.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class SyncEnvResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppSyncEnvResponse> liveData;

    SyncEnvResponseListener(ChatkitCore core,
                            MutableLiveData<Imcore.AppSyncEnvResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppSyncEnvResponse r = Imcore.AppSyncEnvResponse.parseFrom(response);
            // The posted value reaches observers later on the main thread.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppSyncEnvResponse, err = " + e.getMessage(), new Object[0]);
            // Observers must handle null.
            liveData.postValue(null);
        }
    }
}
