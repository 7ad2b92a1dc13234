/*
 * Animation update listener that, on each frame, replaces the web view's layout params with new
 * RelativeLayout params of the same width and height and zero margins. The animator's current
 * value is not read.
 */
package com.callenia.controller;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

class ViewLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TranslateAnimRunnable owner;
    final WebView webView;

    ViewLayoutUpdateListener(TranslateAnimRunnable translateAnimRunnable, WebView webView) {
        this.owner = translateAnimRunnable;
        this.webView = webView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
        // A view with no layout params yet is left unchanged.
        if (layoutParams != null) {
            // Only width and height are copied, so any layout rules on the old params are dropped.
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
            newParams.setMargins(0, 0, 0, 0);
            this.webView.setLayoutParams(newParams);
        }
    }
}
