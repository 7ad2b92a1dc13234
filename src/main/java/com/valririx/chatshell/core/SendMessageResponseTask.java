/*
 * Publishes one parsed send-message response through setValue on the owner's base LiveData.
 */
package com.valririx.chatshell.core;

import imcore.Imcore;

class SendMessageResponseTask implements Runnable {
    final SendMessageResponseCallback owner;
    final Imcore.AppSendMessageResponse response;

    SendMessageResponseTask(SendMessageResponseCallback owner,
                            Imcore.AppSendMessageResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // setValue throws if called off the main thread, so this task must run on it.
        owner.base.appSendMessageResponseResponseLiveData.setValue(response);
    }
}
