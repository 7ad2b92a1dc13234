/*
 * Fires once from a Timer thread: it hands control to the handler as empty message 0 and then
 * shuts the timer down.
 */
package com.callenia.main;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

class HandlerTimerTask extends TimerTask {
    final Camera2Activity activity;
    final Handler handler;
    final Timer timer;
    HandlerTimerTask(Camera2Activity activity, Handler handler, Timer t) {
        this.activity = activity;
        this.handler = handler;
        this.timer = t;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
        // Cancelling after the first run keeps a repeating schedule from firing again.
        timer.cancel();
    }
}
