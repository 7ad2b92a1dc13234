/*
 * Scrolls the chat to the bottom only when the last message is not already fully visible.
 */
package chat.ccsdk.com.cc.activity;

class ScrollCheckRunnable implements Runnable {
    final ChatActivity activity;

    ScrollCheckRunnable(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // With no messages both sides are -1, so nothing scrolls.
        if (this.activity.layoutManager.findLastCompletelyVisibleItemPosition() != this.activity.localMessages.size() - 1) {
            this.activity.scrollToBottom();
        }
    }
}
