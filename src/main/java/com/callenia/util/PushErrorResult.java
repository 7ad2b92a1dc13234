/*
 * Runnable that reports a failed call as status 0 with empty bytes and the exception's localized
 * message, or "" when that is null.
 */
package com.callenia.util;

import java.io.IOException;

class PushErrorResult implements Runnable {
    final HttpCallback callback;
    final IOException error;

    PushErrorResult(HttpCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        byte[] bytes = new byte[0];
        String msg = error.getLocalizedMessage();
        BAAndroidHttp.pushHttpResult(bytes, 0, msg == null ? "" : msg, callback.requestId);
    }
}
