package com.bravinia;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.h;

class ScanErrorCallback implements h {
    final CodeScanAutoActivity activity;
    ScanErrorCallback(CodeScanAutoActivity priv) {
        this.activity = priv;
    }

    @Override
    public void a(@NonNull Exception exception) {
        if(activity.permissionGranted){
            activity.handler.post(new RemoveCallbackTask(this));
        }
    }
}
