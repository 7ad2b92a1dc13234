/*
 * Runs on the GL thread and reports a dismissed alert to WebViewHelper.onJsAlert, using the web
 * view id reached through the listener's handler and then its task.
 */
package com.callenia.controller;

class JsAlertRunnable implements Runnable {

    final JsAlertClickListener holder;

    JsAlertRunnable(JsAlertClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        JsAlertClickListener hold = holder;
        WebViewHelper.onJsAlert(hold.owner.owner.webViewId, hold.message);
    }
}
