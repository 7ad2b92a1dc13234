/*
 * Touch listener that returns true from onTouch, consuming every event so that the view it is set
 * on never handles a touch.
 */
package com.callenia.controller;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener
{
    final SetUserInteractionTask task;

    TouchBlocker(SetUserInteractionTask task)
    {
        this.task = task;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }
}
