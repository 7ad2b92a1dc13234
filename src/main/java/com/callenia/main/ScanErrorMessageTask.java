/*
 * Runnable that posts message 141 to the activity's handler with an array holding a fixed integer
 * and the result string; the only difference from ScanResultMessageTask is that integer.
 */
package com.callenia.main;

import android.os.Message;

class ScanErrorMessageTask implements Runnable {
    final BaseGameActivity.MessageHandler owner;
    final String result;

    ScanErrorMessageTask(BaseGameActivity.MessageHandler owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // obtainMessage takes a Message bound to this handler, and sendToTarget places it on that
        // handler's queue.
        Message message = owner.activity.handler.obtainMessage(
            141,
            new Object[] { 30126, result }
        );
        message.sendToTarget();
    }
}
