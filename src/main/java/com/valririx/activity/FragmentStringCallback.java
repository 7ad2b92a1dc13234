/*
 * Handles an OkHttp request for a WebViewFragment. A failed call runs FragmentRequestFailedTask on
 * the UI thread. A successful body is read on the OkHttp thread and posted to the fragment's
 * WebView inside FragmentResponseTask. A non-success response produces neither.
 */
package com.valririx.activity;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

// Fragment请求字符串回调
class FragmentStringCallback implements Callback {
    final WebViewFragment fragment;

    FragmentStringCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fragment.getActivity().runOnUiThread(new FragmentRequestFailedTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String string = response.body().string();
            fragment.webView.post(new FragmentResponseTask(this, string));
        }
    }
}
