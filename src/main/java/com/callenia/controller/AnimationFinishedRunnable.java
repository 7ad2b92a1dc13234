/*
 * Runnable that reports an animation's end to WebViewHelper.onAnimationFinished, passing the
 * webViewId held by its listener's owner.
 */
package com.callenia.controller;

class AnimationFinishedRunnable implements Runnable {
    final AnimationEndListener owner;

    AnimationFinishedRunnable(AnimationEndListener animationEndListener) {
        this.owner = animationEndListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebViewHelper.onAnimationFinished(this.owner.owner.webViewId);
    }
}
