/*
 * Delivers a message that arrived through a JsBridge. A bridge without programActivity sends it to
 * WebViewHelper with its viewId; otherwise it goes to ProgramViewHelper with no id.
 */
package com.callenia.controller;

class ScriptMessageRunnable implements Runnable {
    final JsBridge bridge;
    final String message;

    ScriptMessageRunnable(JsBridge jsBridge, String message) {
        this.bridge = jsBridge;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.bridge.programActivity == null) {
            WebViewHelper.userContentControllerDidReceiveScriptMessage(this.bridge.viewId, this.message);
        } else {
            ProgramViewHelper.userContentControllerDidReceiveScriptMessage(this.message);
        }
    }
}
