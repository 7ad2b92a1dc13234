package chat.ccsdk.com.chat.activity;

import imcore.Imcore;

import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

class MessageReceiveListener implements SessionManager.MessageListener {
    final YsServiceActivity activity;

    MessageReceiveListener(YsServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMessage(Imcore.AppMessage appMessage) {
        if (appMessage == null || appMessage.getStatus() == null) {
            return;
        }
        LogUtils2.logDebug("cc-chat", "addMessageReceiveListener - response  messageId =" + appMessage.getServerMessage().getMessageId()
                + "\n content = " + appMessage.getServerMessage().getContent());
        if (appMessage.getServerMessage().getSession().getSessionId().equalsIgnoreCase(this.activity.sessionId)) {
            this.activity.onMessageSent(appMessage);
            this.activity.onNewMessage(appMessage);
            if (!activity.visible) {
                activity.pendingMessages.add(appMessage);
            } else {
                List<Imcore.AppMessage> toMark = new ArrayList<>();
                toMark.add(appMessage);
                this.activity.markMessagesRead(toMark);
            }
        }
    }
}
