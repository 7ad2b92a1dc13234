/*
 * Debounced click handler for the scanner screen that dispatches by view id. Back releases the
 * CodeScanner's resources and finishes the activity, the scanner view restarts the preview, and
 * the album view starts image decoding.
 */
package com.bravinia;

import android.content.Context;
import android.view.View;

import com.bravinia.media.ThrottledClickListener;
import com.qrcodeandbarcodescaner.R;

class ScannerClickListener extends ThrottledClickListener {
    final CodeScanAutoActivity activity;
    ScannerClickListener(CodeScanAutoActivity priv, Context act) {
        super(act);
        this.activity = priv;
    }
    @Override
    protected void onDebouncedClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            activity.codeScanner.releaseResources();
            activity.finish();
        } else if (id == R.id.scannerView) {
            activity.startPreview();
        } else if (id == R.id.get_album) {
            activity.beginDecode();
        }
    }
}
