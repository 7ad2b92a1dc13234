/*
 * Runnable that passes its command number and the second entry of its argument array to the native
 * CCMD call.
 */
package com.callenia.main;

import com.callenia.jni.JniUtil;

class CcmdCallTask implements Runnable {
    final BaseGameActivity.MessageHandler owner;
    final int command;
    final Object[] args;

    CcmdCallTask(BaseGameActivity.MessageHandler owner, int command, Object[] args) {
        this.owner = owner;
        this.command = command;
        this.args = args;
    }

    @Override
    public void run() {
        // args must have at least two entries with a String or null at index 1, or run throws;
        // index 0 and owner are not read.
        JniUtil.callCCMD(command, (String) args[1]);
    }
}
