/*
 * Handles an image download. Success posts the body bytes to the activity's handler as what 3. A
 * failed call shows a failure toast through runOnUiThread, since OkHttp calls back off the UI
 * thread. An unsuccessful status posts nothing.
 */
package com.valririx.activity;

import android.os.Message;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ImageResponseCallback implements Callback {
    final WebViewActivity activity;

    ImageResponseCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        activity.runOnUiThread(new SaveImageFailToast(this));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        Message msg = activity.handler.obtainMessage();
        if (response.isSuccessful()) {
            msg.what = 3;
            msg.obj = response.body().bytes();
            activity.handler.sendMessage(msg);
        }
    }
}
