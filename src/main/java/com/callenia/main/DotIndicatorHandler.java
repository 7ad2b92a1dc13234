/*
 * Handler that moves a page-dot indicator forward one step per message, wrapping back to the first
 * dot, and redraws every dot so that only the current dot has the focused background.
 */
package com.callenia.main;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lppq312.cs.R;

class DotIndicatorHandler extends Handler
{
    final ProgramViewActivity activity;

    DotIndicatorHandler(ProgramViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Example: with three dots and dotIndex 2, the increment gives 3, which is not below the
        // size, so the index wraps to 0; with no dots the index ends at 0 and nothing is drawn.
        activity.dotIndex++;
        if (activity.dotIndex >= activity.dotViews.size())
        {
            activity.dotIndex = 0;
        }

        for (int i = 0; i < activity.dotViews.size(); ++i)
        {
            ImageView img = activity.dotViews.get(i);
            if (i == activity.dotIndex)
            {
                img.setBackgroundResource(R.drawable.dot_focus);
            }
            else
            {
                img.setBackgroundResource(R.drawable.dot_unfocus);
            }
        }
    }
}
