/*
 * Takes results from the code scanner's decoder and posts each one to the dialog's handler, where
 * a ResultRunnable does the dialog-side work on that handler's thread.
 */
package com.bravinia;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

class ScannerResultListener implements DecodeCallback {
    final ScannerDialog activity;

    ScannerResultListener(ScannerDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onDecoded(@NonNull final Result result) {
        activity.handler.post(new ResultRunnable(this, result));
    }
}
