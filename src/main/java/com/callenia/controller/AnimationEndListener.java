package com.callenia.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the game, on the GL thread, that a web view's move animation has ended.
 */
class AnimationEndListener extends AnimatorListenerAdapter {
    final TranslateAnimRunnable owner;

    AnimationEndListener(TranslateAnimRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The finish step is handed to the game's GL thread instead of running on the animator's
        // thread.
        WebViewHelper.activity.runOnGLThread(new AnimationFinishedRunnable(this));
    }
}
