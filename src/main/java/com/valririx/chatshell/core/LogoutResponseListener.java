/*
 * Parses the bytes returned for a Logout call as an Imcore.AppLogoutResponse and posts the result,
 * or null after a logged parse error, to the LiveData given at construction.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class LogoutResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.AppLogoutResponse> liveData;

    LogoutResponseListener(ChatkitCore core,
                           MutableLiveData<Imcore.AppLogoutResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.AppLogoutResponse r = Imcore.AppLogoutResponse.parseFrom(response);
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.AppLogoutResponse, err = " + e.getMessage(), new Object[0]);
            // Posting null still notifies observers, so a failed decode is visible to them; they
            // must null-check before reading fields.
            liveData.postValue(null);
        }
    }
}
