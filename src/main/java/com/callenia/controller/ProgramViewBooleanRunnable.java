/*
 * Shows or hides the program icon on the current ProgramViewActivity. When ProgramViewHelper holds
 * no activity, the call does nothing.
 */
package com.callenia.controller;

import com.callenia.main.ProgramViewActivity;

final class ProgramViewBooleanRunnable implements Runnable {

    final boolean flag;

    ProgramViewBooleanRunnable(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void run() {
        ProgramViewActivity app = ProgramViewHelper.pActivity;
        if (app != null) {
            app.setProgramIconVisible(flag);
        }
    }
}
