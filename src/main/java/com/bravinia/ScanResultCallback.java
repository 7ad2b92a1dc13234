/*
 * Receives QrPicker's outcome for decoding a picked image. Each completed decode is passed to the
 * callback's onError with the dialog and resultText, and onStart does nothing.
 */
package com.bravinia;

import com.bravinia.media.QrPicker;

import java.io.File;

class ScanResultCallback implements QrPicker.DecodeCallback {
    final ScannerDialog activity;

    ScanResultCallback(ScannerDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onScanComplete(boolean success, File newImage, String resultText) {
        if (activity.callback != null) {
            activity.callback.onError(activity.dialog, resultText);
        }
    }

    @Override
    public void onStart() {

    }
}
