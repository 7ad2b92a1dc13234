/*
 * Runs on the UI thread, posted by ConnectingTextTimerTask, and puts the next connecting text into
 * the list activity's title.
 */
package chat.ccsdk.com.chat.activity;

class ConnectingTextTick implements Runnable {
    final ConnectingTextTimerTask callback;

    ConnectingTextTick(ConnectingTextTimerTask timerTask) {
        this.callback = timerTask;
    }

    @Override
    public void run() {
        // loadingTick cycles 0, 1, 2 and then starts again at 0, one step per text.
        if (this.callback.activity.loadingTick >= 3) {
            this.callback.activity.loadingTick = 0;
        }
        String connectTick = callback.activity.getString(callback.activity.connectingTexts[callback.activity.loadingTick]);
        callback.activity.loadingTick++;
        this.callback.activity.setTitleText(connectTick);
    }


}
