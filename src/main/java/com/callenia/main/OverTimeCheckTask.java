/*
 * Timer task that, when run, cancels the activity's timeout timer and sets that field to null,
 * then sends an empty message to the supplied handler.
 */
package com.callenia.main;

import android.os.Handler;
import android.util.Log;

import java.util.TimerTask;

class OverTimeCheckTask extends TimerTask
{
    final ProgramViewActivity activity;
    final Handler handler;

    OverTimeCheckTask(ProgramViewActivity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        Log.d(ProgramViewActivity.TAG, "startOverTimeCheck ...");
        // The page-finished callback also cancels this timer and sets the field to null, so the
        // null check works whichever of the two runs first.
        if (activity.timeoutTimer != null)
        {
            activity.timeoutTimer.cancel();
            activity.timeoutTimer = null;
        }

        handler.sendEmptyMessage(0);
    }
}
