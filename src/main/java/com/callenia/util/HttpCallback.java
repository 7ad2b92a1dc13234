/*
 * Receives an OkHttp call's outcome, reads any body on the callback thread, and posts one of three
 * Runnables to the game activity's GL thread. Each of them passes the result with requestId to
 * BAAndroidHttp.pushHttpResult.
 */
package com.callenia.util;

import android.net.Uri;

import com.callenia.jni.JniUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class HttpCallback implements Callback{
    final String requestId;
    final Uri uri;

    HttpCallback(String requestId, Uri uri) {
        this.requestId = requestId;
        this.uri = uri;
    }

    @Override
    public void onFailure(Call call, final IOException error) {
        JniUtil.getGameActivity().runOnGLThread(new PushErrorResult(this, error));

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();

        // Only status 200 delivers body bytes; any other status sends the body text as the message
        // with empty bytes.
        if (code == 200) {
            final byte[] bytes = response.body().bytes();
            JniUtil.getGameActivity().runOnGLThread(new PushBytesResult(this, bytes, code));
        } else {
            String msg = response.body().string();
            final byte[] bytes = new byte[0];
            JniUtil.getGameActivity().runOnGLThread(new PushStringResult(this, bytes, code, msg));
        }


        String desensitizeUrl = "http://" + uri.getHost() + uri.getPath();


    }
}
