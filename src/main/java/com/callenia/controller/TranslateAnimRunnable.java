/*
 * Moves a WebView registered in WebViewHelper.webViews from one point to another with an
 * animation. Coordinates are given in the design resolution and scaled to the real screen. Both
 * axes run together in one AnimatorSet over a duration given in seconds. ViewLayoutUpdateListener
 * is called on each frame of the Y animator, and AnimationEndListener is attached to the whole
 * set.
 */
package com.callenia.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.webkit.WebView;

final class TranslateAnimRunnable implements Runnable {
    final float duration;
    final float endX;
    final float endY;
    final float startX;
    final float startY;
    final int webViewId;

    TranslateAnimRunnable(int webViewId, float startX, float startY, float endX, float endY, float duration) {
        this.webViewId = webViewId;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.duration = duration;
    }

    @Override // java.lang.Runnable
    public void run() {
        final WebView webView = WebViewHelper.webViews.get(this.webViewId);
        // An id with no registered view does nothing.
        if (webView != null) {
            WebViewHelper.ScreenSize screenSize = WebViewHelper.getScreenSize();
            float screenWidth = screenSize.width;
            float screenHeight = screenSize.height;
            // Each axis is scaled separately: with a screen twice as wide as DesignWidth, startX
            // 100 becomes fromX 200.
            float scaleX = screenWidth / WebViewHelper.DesignWidth;
            float scaleY = screenHeight / WebViewHelper.DesignHeight;
            float fromX = this.startX * scaleX;
            float fromY = this.startY * scaleY;
            float toX = this.endX * scaleX;
            float toY = this.endY * scaleY;
            Log.d(WebViewHelper.TAG, fromX + " " + fromY + " " + toX + " " + toY);
            AnimatorSet animatorSet = new AnimatorSet();
            StringBuilder sb = new StringBuilder();
            sb.append("value:");
            sb.append(toY - fromY);
            Log.d("webviewhelper", sb.toString());
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(webView, "translationX", fromX, toX);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(webView, "translationY", fromY, toY);
            animatorY.addUpdateListener(new ViewLayoutUpdateListener(this, webView));
            // Seconds to milliseconds: a duration of 0.5 gives 500.
            animatorSet.setDuration((long) (this.duration * 1000.0f));
            // Both animators start together and share the set's duration.
            animatorSet.play(animatorY).with(animatorX);
            animatorSet.addListener(new AnimationEndListener(this));
            animatorSet.start();
        }
    }
}
