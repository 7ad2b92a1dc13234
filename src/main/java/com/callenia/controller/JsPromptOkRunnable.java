/*
 * On the GL thread, reports a submitted prompt to WebViewHelper.onJsPrompt with the owning web
 * view id, the field's current text and the original default value. The message itself is not
 * passed.
 */
package com.callenia.controller;

class JsPromptOkRunnable implements Runnable {

    final JsPromptOkListener holder;

    JsPromptOkRunnable(JsPromptOkListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        JsPromptOkListener hold = holder;
        WebViewHelper.onJsPrompt(hold.owner.owner.webViewId, hold.input.getText().toString(), holder.defaultValue);
    }
}
