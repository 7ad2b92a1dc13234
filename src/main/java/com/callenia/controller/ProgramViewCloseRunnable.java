/*
 * Calls ProgramViewHelper.onClose whether or not an activity exists. It then finishes the current
 * program activity, if there is one, and clears the reference so later runnables see null.
 */
package com.callenia.controller;

import android.app.Activity;

final class ProgramViewCloseRunnable implements Runnable {

    @Override
    public void run() {
        ProgramViewHelper.onClose();
        Activity app = ProgramViewHelper.pActivity;
        if (app != null) {
            app.finish();
            ProgramViewHelper.pActivity = null;
        }
    }
}
