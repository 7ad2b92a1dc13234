/*
 * On the GL thread, reports an accepted confirm to WebViewHelper.onJsConfirm with true as the
 * answer, keyed by the owning task's web view id.
 */
package com.callenia.controller;

class JsConfirmOkRunnable implements Runnable {

    final JsConfirmOkListener holder;

    JsConfirmOkRunnable(JsConfirmOkListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        JsConfirmOkListener hold = holder;
        WebViewHelper.onJsConfirm(hold.owner.owner.webViewId, hold.message, true);
    }
}
