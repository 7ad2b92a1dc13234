/*
 * Runnable run on the GL thread that passes its stored message to native code with the same fixed
 * integer as CodeScanFailTask.
 */
package com.callenia.main;

import com.callenia.jni.JniUtil;

class CodeScanSuccessTask implements Runnable {
    final CodeScanCallback callback;
    final String message;

    CodeScanSuccessTask(CodeScanCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        JniUtil.nativeGetString(90147, message);
    }
}
