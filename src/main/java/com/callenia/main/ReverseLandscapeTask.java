/*
 * Runnable that sets whatever BaseGameActivity.currentActivity holds when it runs to reverse
 * landscape.
 */
package com.callenia.main;

import android.content.pm.ActivityInfo;

final class ReverseLandscapeTask implements Runnable {
    @Override
    public void run() {
        BaseGameActivity.currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
}
