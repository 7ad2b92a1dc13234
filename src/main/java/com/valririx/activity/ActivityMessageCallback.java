/*
 * Handles an OkHttp request made for the activity. A failure shows a toast through runOnUiThread,
 * because OkHttp calls back off the main thread. A successful body is read on the callback thread
 * and posted to the WebView, where ReceiveMessageTask hands it to the page. Non-success responses
 * produce neither.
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

// 请求回调：成功时把响应内容交给页面
class ActivityMessageCallback implements Callback {
    final WebViewActivity activity;

    ActivityMessageCallback(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        this.activity.runOnUiThread(new VideoUploadFailedToast(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String string = response.body().string();
            this.activity.webView.post(new ReceiveMessageTask(this, string));
        }
    }
}
