/*
 * Runnable that forwards the body, code and text it was built with to
 * BAAndroidHttp.pushHttpResult; HttpCallback uses it for non-200 responses.
 */
package com.callenia.util;

class PushStringResult implements Runnable {
    final HttpCallback callback;
    final byte[] body;
    final int code;
    final String text;

    PushStringResult(HttpCallback callback, byte[] body, int code, String text) {
        this.callback = callback;
        this.body = body;
        this.code = code;
        this.text = text;
    }

    @Override
    public void run() {
        BAAndroidHttp.pushHttpResult(body, code, text, callback.requestId);
    }
}
