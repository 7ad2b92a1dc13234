/*
 * Receives QrPicker's decode outcome and shows the decoded text, after a "code :" prefix, through
 * the activity's showWarning; onStart does nothing.
 */
package com.bravinia;

import com.bravinia.media.QrPicker;

import java.io.File;

class ImageResultListener implements QrPicker.DecodeCallback {
    final CodeScanAutoActivity activity;
    ImageResultListener(CodeScanAutoActivity priv) {
        this.activity = priv;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onScanComplete(boolean success, File file, String code) {
        activity.showWarning("code :"+code);
    }
}
