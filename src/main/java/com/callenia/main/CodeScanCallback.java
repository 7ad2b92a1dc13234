/*
 * Receives outcomes from the scanner dialog and hands the error and cancel strings to tasks queued
 * on the activity's GL thread, so the native calls run there instead of on the dialog's calling
 * thread.
 */
package com.callenia.main;

import android.app.Dialog;

import com.bravinia.ScannerDialog;

class CodeScanCallback  implements ScannerDialog.ScanCallback {
    final CodeScanStartTask owner;

    CodeScanCallback(CodeScanStartTask owner)
    {
        this.owner = owner;
    }
    @Override
    public void onSuccess(Dialog dialog, String result) {
    }

    @Override
    public void onError(Dialog dialog, String error) {
        owner.activity.runOnGLThread(new CodeScanSuccessTask(this, error));
    }

    @Override
    public void onCancel(Dialog dialog, String result) {
        owner.activity.runOnGLThread(new CodeScanFailTask(this, result));
    }
}
