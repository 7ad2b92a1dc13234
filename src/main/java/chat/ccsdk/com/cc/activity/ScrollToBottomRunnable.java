/*
 * Smoothly scrolls the chat list to its last message, using messageList and localMessages
 * inherited from YsServiceActivity.
 */
package chat.ccsdk.com.cc.activity;

import chat.ccsdk.com.chat.activity.YsServiceActivity;

class ScrollToBottomRunnable implements Runnable {
    final ChatActivity activity;

    ScrollToBottomRunnable(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        YsServiceActivity serviceActivity = this.activity;
        // Assumes at least one message. With three messages the target index is 2.
        serviceActivity.messageList.smoothScrollToPosition(serviceActivity.localMessages.size() - 1);
    }
}
