package chat.ccsdk.com.chat.activity;

import java.util.TimerTask;

class InitCallback extends TimerTask {
    final ConversationListActivity activity;

    InitCallback(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new InitTask(this));
    }
}
