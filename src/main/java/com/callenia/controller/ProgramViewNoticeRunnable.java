/*
 * Passes text to setProgramIcon on the current ProgramViewActivity. It does nothing when
 * ProgramViewHelper holds no activity.
 */
package com.callenia.controller;

import com.callenia.main.ProgramViewActivity;

final class ProgramViewNoticeRunnable implements Runnable {

    final String text;

    ProgramViewNoticeRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        ProgramViewActivity app = ProgramViewHelper.pActivity;
        if (app != null) {
            app.setProgramIcon(text);
        }
    }
}
