/*
 * Converts the byte result of a Login call into an Imcore.LoginResponse and posts it to the
 * LiveData passed in, posting null instead when the bytes fail to parse.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import com.valririx.chatshell.base.Logger;

class LoginResponseListener implements ChatkitCoreBase.ResponseHandler {
    final ChatkitCore core;
    final MutableLiveData<Imcore.LoginResponse> liveData;

    LoginResponseListener(ChatkitCore core, MutableLiveData<Imcore.LoginResponse> liveData) {
        this.core = core;
        this.liveData = liveData;
    }

    @Override
    public void onResult(String errMsg, byte[] response) {
        try {
            Imcore.LoginResponse r = Imcore.LoginResponse.parseFrom(response);
            // postValue lets this run off the main thread; observers get the value once the main
            // thread picks it up.
            liveData.postValue(r);
        } catch (InvalidProtocolBufferException e) {
            Logger.log(ChatkitCoreBase.TAG,
                    "Failed to deserialize Imcore.LoginResponse, err = " + e.getMessage(), new Object[0]);
            liveData.postValue(null);
        }
    }
}
