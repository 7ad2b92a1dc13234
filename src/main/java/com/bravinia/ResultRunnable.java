/*
 * Handles one decoded code on the dialog's handler. It stores the text as lastResult, reports it
 * to the callback's onSuccess when a callback is set, dismisses the dialog and removes any queued
 * copy of itself.
 */
package com.bravinia;

import com.google.zxing.Result;

class ResultRunnable implements Runnable {
    final ScannerResultListener outer;
    final Result result;

    ResultRunnable(ScannerResultListener outer, Result result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        outer.activity.lastResult = result.getText();

        if (outer.activity.callback != null) {
            outer.activity.callback.onSuccess(outer.activity.dialog,
                    outer.activity.lastResult);
        }

        outer.activity.dismiss();

        outer.activity.handler.removeCallbacks(this);
    }
}
