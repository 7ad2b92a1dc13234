/*
 * Handles CodeScanner errors: only when the activity's permissionGranted flag is set does it post
 * a RemoveCallbackTask to the activity handler; otherwise the exception is dropped.
 */
package com.bravinia;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.ErrorCallback;

class ScanErrorCallback implements ErrorCallback {
    final CodeScanAutoActivity activity;
    ScanErrorCallback(CodeScanAutoActivity priv) {
        this.activity = priv;
    }

    @Override
    public void onError(@NonNull Exception exception) {
        if(activity.permissionGranted){
            activity.handler.post(new RemoveCallbackTask(this));
        }
    }
}
