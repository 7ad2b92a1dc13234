package chat.ccsdk.com.chat.activity;

import imcore.Imcore;

class TypingStopTask implements Runnable {
    final YsServiceActivity activity;

    TypingStopTask(YsServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendTypingState(Imcore.TypingState.stopped);
        activity.historyLoaded = false;
    }
}
