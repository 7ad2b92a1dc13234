/*
 * On the GL thread, reports a declined confirm to WebViewHelper.onJsConfirm with false as the
 * answer, keyed by the owning task's web view id.
 */
package com.callenia.controller;

class JsConfirmCancelRunnable implements Runnable {

    final JsConfirmCancelListener holder;

    JsConfirmCancelRunnable(JsConfirmCancelListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        JsConfirmCancelListener hold = holder;
        WebViewHelper.onJsConfirm(hold.owner.owner.webViewId, hold.message, false);
    }
}
