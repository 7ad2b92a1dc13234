/*
 * Runs on the Timer's own thread, so it only picks the next text there and hands the title change
 * to the UI thread.
 */
package chat.ccsdk.com.chat.activity;

import java.util.TimerTask;

/**
 * Cycles the "connecting" texts through the title while the chat core connects.
 */
class ConnectingTextTask extends TimerTask {
    final YsServiceActivity activity;
    private int tick;

    ConnectingTextTask(YsServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // tick counts runs and the modulo wraps it, e.g. with three texts runs 0, 1, 2, 3 show
        // texts 0, 1, 2, 0.
        final int text = activity.connectingTexts[tick++ % activity.connectingTexts.length];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.titleView.setText(text);
            }
        });
    }
}
