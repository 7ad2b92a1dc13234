/*
 * Handler that shows the activity's network error for every message it receives, whatever the
 * message's what value or contents.
 */
package com.callenia.main;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class TimeoutHandler extends Handler
{
    final ProgramViewActivity activity;

    TimeoutHandler(ProgramViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.showNetworkError();
    }
}
