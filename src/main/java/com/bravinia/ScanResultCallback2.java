/*
 * Receives CodeScanner decode results and posts each to the activity handler as a ResultPostTask,
 * so the bundle and warning work runs on the handler's thread.
 */
package com.bravinia;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

class ScanResultCallback2 implements DecodeCallback {
    final CodeScanAutoActivity activity;
    ScanResultCallback2(CodeScanAutoActivity priv) {
        this.activity = priv;
    }

    @Override
    public void onDecoded(@NonNull final Result result) {
        activity.handler.post(new ResultPostTask(this,result));
    }
}
