package com.bravinia;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.e;
import com.google.zxing.l;

class ScanResultCallback2 implements e {
    final CodeScanAutoActivity activity;
    ScanResultCallback2(CodeScanAutoActivity priv) {
        this.activity = priv;
    }

    @Override
    public void a(@NonNull final l result) {
        activity.handler.post(new ResultPostTask(this,result));
    }
}
