/*
 * Timer task that sends one empty message to the given handler and then cancels its timer, so the
 * task fires at most once.
 */
package com.callenia.main;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

class OneShotTimerTask extends TimerTask
{
    final BridgeActivity activity;
    final Handler handler;
    final Timer timer;
    OneShotTimerTask(BridgeActivity activity, Handler handler, Timer timer)
    {
        this.activity = activity;
        this.handler = handler;
        this.timer = timer;
    }
    @Override
    public void run() {
        handler.sendEmptyMessage(0);
        // Cancel runs after the send, so the current message still goes out and only later runs
        // are stopped.
        timer.cancel();
    }
}
