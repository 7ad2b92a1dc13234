/*
 * Sets the chat title when run. The connection flag is read at run time, not when the task is
 * created, so the title matches the state at that moment.
 */
package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.manager.SessionManager;

class NetErrorTextTask implements Runnable {
    final String text;
    final YsServiceActivity activity;

    NetErrorTextTask(YsServiceActivity ysServiceActivity, String text) {
        this.activity = ysServiceActivity;
        this.text = text;
    }

    @Override
    public void run() {
        // The net-error suffix is used while not connected, and the given text otherwise.
        if (!SessionManager.getInstance().connected) {
            this.activity.titleView.setText(this.activity.displayName + this.activity.getString(R.string.net_err));
            return;
        }
        this.activity.titleView.setText(this.text);
    }
}
