/*
 * Runnable that passes a 200 response's body and status code, with an empty message, to
 * BAAndroidHttp.pushHttpResult.
 */
package com.callenia.util;

class PushBytesResult implements Runnable {
    final HttpCallback callback;
    final byte[] body;
    final int code;

    PushBytesResult(HttpCallback callback, byte[] body, int code) {
        this.callback = callback;
        this.body = body;
        this.code = code;
    }

    @Override
    public void run() {
        BAAndroidHttp.pushHttpResult(body, code, "", callback.requestId);
    }
}
