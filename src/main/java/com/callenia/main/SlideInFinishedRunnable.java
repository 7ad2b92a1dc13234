/*
 * Runnable that tells Webview2Helper a slide-in has finished; it carries no data besides the
 * activity.
 */
package com.callenia.main;

import com.callenia.controller.Webview2Helper;

class SlideInFinishedRunnable implements Runnable {
    final MainGameActivity activity;

    SlideInFinishedRunnable(MainGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Webview2Helper.slideInFinish();
    }
}
