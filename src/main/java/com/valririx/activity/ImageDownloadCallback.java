/*
 * Fetches image bytes for the fragment. A network failure shows a toast on the UI thread. A
 * successful response is read fully into memory and sent to the handler as message 3, with the
 * byte array in obj. Other responses send nothing.
 */
package com.valririx.activity;

import android.os.Message;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// 图片下载回调
class ImageDownloadCallback implements Callback {
    final WebViewFragment fragment;

    ImageDownloadCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException iOException) {
        fragment.getActivity().runOnUiThread(new ImageSaveFailedToast(this));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        Message message = fragment.handler.obtainMessage();
        if (response.isSuccessful()) {
            message.what = 3;
            byte[] bytes = response.body().bytes();
            message.obj = bytes;
            fragment.handler.sendMessage(message);
        }
    }
}
