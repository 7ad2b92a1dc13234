/*
 * Hands a script and an integer code to evaluateJavascript on the current ProgramViewActivity. If
 * ProgramViewHelper holds no activity, the script is dropped.
 */
package com.callenia.controller;

import com.callenia.main.ProgramViewActivity;

final class ProgramViewTextCodeRunnable implements Runnable {

    final String text;
    final int code;

    ProgramViewTextCodeRunnable(String text, int code) {
        this.text = text;
        this.code = code;
    }

    @Override
    public void run() {
        ProgramViewActivity app = ProgramViewHelper.pActivity;
        if (app != null) {
            app.evaluateJavascript(text, code);
        }
    }
}
