/*
 * Runnable that creates the activity's scanner dialog once, shows it, then removes any pending
 * posts of itself from the activity's handler.
 */
package com.callenia.main;

import com.bravinia.ScannerDialog;

class CodeScanStartTask implements Runnable {
    final BaseGameActivity activity;

    CodeScanStartTask(BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Later runs reuse the stored dialog, so its callback stays tied to the first task that
        // built it.
        if (activity.scanHelper == null)
            activity.scanHelper = new ScannerDialog(BaseGameActivity.currentActivity, new CodeScanCallback(this));
        activity.scanHelper.showDialog();
        activity.handler.removeCallbacks(this);
    }
}
