package com.callenia.util;

import android.net.Uri;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HTTP client for the native game: it starts a GET, and the answer comes back to the game through
 * pushHttpResult on the GL thread (see HttpCallback).
 */
public class BAAndroidHttp {
    /**
     * One shared client for all requests reuses its connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void request(String requestId, String url) {
        // requestId travels with the call so the game can match the answer. OkHttp throws on a
        // malformed url before anything is sent.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new HttpCallback(requestId, Uri.parse(url)));
    }

    public static native void pushHttpResult(byte[] body, int code, String msg, String requestId);
}
