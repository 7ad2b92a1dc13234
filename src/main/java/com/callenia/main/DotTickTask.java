/*
 * Timer task that sends an empty message to the activity's handler on each tick, so the handler's
 * thread does the work instead of the timer thread.
 */
package com.callenia.main;

import java.util.TimerTask;

class DotTickTask extends TimerTask
{
    final ProgramViewActivity activity;

    DotTickTask(ProgramViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(0);
    }
}
