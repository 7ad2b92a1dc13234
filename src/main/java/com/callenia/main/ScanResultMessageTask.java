/*
 * Runnable that posts message 141 to the activity's handler with an array holding a fixed integer
 * and the result string; the only difference from ScanErrorMessageTask is that integer.
 */
package com.callenia.main;

import android.os.Message;

class ScanResultMessageTask implements Runnable {
    final BaseGameActivity.MessageHandler owner;
    final String result;

    ScanResultMessageTask(BaseGameActivity.MessageHandler owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The handler reads the integer at index 0 and the string at index 1, so both entries must
        // stay in this order.
        Message message = owner.activity.handler.obtainMessage(
            141,
            new Object[] { 30123, result }
        );
        message.sendToTarget();
    }
}
