/*
 * When the dialog is dismissed, reports this to the callback's onCancel with the last decoded
 * text, and skips the call when no callback is set.
 */
package com.bravinia;

import android.content.DialogInterface;

class ScanDismissListener implements DialogInterface.OnDismissListener {
    final ScannerDialog activity;

    ScanDismissListener(ScannerDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (activity.callback != null) {
            activity.callback.onCancel(activity.dialog, activity.lastResult);
        }
    }
}
