/*
 * Fires on the Timer's thread every 500 ms and only hands a ConnectingTextTick to the list
 * activity's UI thread.
 */
package chat.ccsdk.com.chat.activity;

import java.util.TimerTask;

class ConnectingTextTimerTask extends TimerTask {
    final ConversationListActivity activity;

    ConnectingTextTimerTask(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ConnectingTextTick(this));
    }
}
