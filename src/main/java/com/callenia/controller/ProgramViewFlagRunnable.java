/*
 * Shows or hides the program name on the current ProgramViewActivity. Nothing happens while
 * ProgramViewHelper holds no activity.
 */
package com.callenia.controller;

import com.callenia.main.ProgramViewActivity;

final class ProgramViewFlagRunnable implements Runnable {

    final boolean flag;

    ProgramViewFlagRunnable(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void run() {
        ProgramViewActivity app = ProgramViewHelper.pActivity;
        if (app != null) {
            app.setProgramNameVisible(flag);
        }
    }
}
