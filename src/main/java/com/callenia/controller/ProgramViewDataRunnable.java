/*
 * Sets the program name on the current ProgramViewActivity. The update is skipped when
 * ProgramViewHelper holds no activity.
 */
package com.callenia.controller;

import com.callenia.main.ProgramViewActivity;

final class ProgramViewDataRunnable implements Runnable {

    final String text;

    ProgramViewDataRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        ProgramViewActivity app = ProgramViewHelper.pActivity;
        if (app != null) {
            app.setProgramName(text);
        }
    }
}
