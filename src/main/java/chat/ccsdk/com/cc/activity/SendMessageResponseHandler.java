/*
 * Receives the server's reply after a message is sent through SessionManager. If that reply is
 * null, it returns at once, before reading the status code.
 */
package chat.ccsdk.com.cc.activity;

import imcore.Imcore;

import chat.ccsdk.com.chat.manager.SessionManager;

class SendMessageResponseHandler implements SessionManager.SendMessageCallback {
    final ChatActivity activity;

    SendMessageResponseHandler(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // chat.ccsdk.com.chat.manager.SessionManager.SendMessageCallback
    public void response(Imcore.AppSendMessageResponse appSendMessageResponse) {
        if (appSendMessageResponse == null) {
            return;
        }
        appSendMessageResponse.getStatus().getCode();
        Imcore.StatusCode okCode = Imcore.StatusCode.Ok;
    }
}
