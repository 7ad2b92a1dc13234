/*
 * Receives the code scanner's error callbacks on behalf of ScannerDialog and keeps a reference to
 * the dialog so it can read its camera permission state.
 */
package com.bravinia;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.ErrorCallback;

class ScanErrorListener implements ErrorCallback {
    final ScannerDialog activity;

    ScanErrorListener(ScannerDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onError(@NonNull final Exception error) {
        if (activity.cameraPermissionGranted) {
        }
    }
}
