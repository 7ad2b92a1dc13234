/*
 * Handles throttled clicks on ScannerDialog's controls by view id. The back button frees the
 * camera before dismissing, tapping the scanner view restarts the preview, and the album button
 * opens the album and then dismisses the dialog.
 */
package com.bravinia;

import android.content.Context;
import android.view.View;

import com.bravinia.media.ThrottledClickListener;
import com.qrcodeandbarcodescaner.R;

class ToolbarClickListener extends ThrottledClickListener {
    final ScannerDialog activity;

    ToolbarClickListener(ScannerDialog activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onDebouncedClick(final View v) {
        int id = v.getId();
        if (id == R.id.back) {
            activity.codeScanner.releaseResources();
            activity.dismiss();
        } else if (id == R.id.scannerView) {
            activity.startPreview();
        } else if (id == R.id.get_album) {
            activity.openAlbum();
            activity.dismiss();
        }
    }
}
