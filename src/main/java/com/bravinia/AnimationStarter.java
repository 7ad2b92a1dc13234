/*
 * Runs once, posted to the scan frame view, to start an endless scanning effect: a scrollY
 * animation and an alpha animation on ScannerDialog's scanFrame are built and then played together
 * in one AnimatorSet.
 */
package com.bravinia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

class AnimationStarter implements Runnable {
    final ScannerDialog activity;

    AnimationStarter(ScannerDialog activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanFrame.measure(0, 0);

        // Scrolls from the frame's height back to its current scroll offset every 3000 ms, eased
        // in and out; with height 300 and scrollY 0, each cycle goes from 300 to 0.
        ObjectAnimator scannerMoveUp = ObjectAnimator.ofInt(
                activity.scanFrame,
                "scrollY",
                new int[]{activity.scanFrame.getHeight(),
                        activity.scanFrame.getScrollY()}).setDuration(3000);
        scannerMoveUp.setRepeatCount(ValueAnimator.INFINITE);
        scannerMoveUp.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator scannerAlphaIn = ObjectAnimator.ofFloat(activity.scanFrame, View.ALPHA,
                0.0f, 1.0f);
        scannerAlphaIn.setRepeatCount(ValueAnimator.INFINITE);
        scannerAlphaIn.setDuration(3000);
        scannerAlphaIn.setInterpolator(new LinearInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.play(scannerMoveUp).with(scannerAlphaIn); //一起播放
        set.start();
        // Drops any still-queued post of this runnable from the view, so the animations are not
        // started a second time.
        activity.scanFrame.removeCallbacks(this);
    }
}
