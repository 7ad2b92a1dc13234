/*
 * Publishes one parsed typing-state notification via setValue on the owner's base LiveData.
 */
package com.valririx.chatshell.core;

import imcore.Imcore;

class TypingStateNotifyTask implements Runnable {
    final TypingStateNotifyCallback owner;
    final Imcore.AppTypingStateNotify notify;

    TypingStateNotifyTask(TypingStateNotifyCallback owner, Imcore.AppTypingStateNotify notify) {
        this.owner = owner;
        this.notify = notify;
    }

    @Override
    public void run() {
        // setValue must be called on the main thread, so run this only through a main-thread
        // handler.
        owner.base.appTypingStateNotifyResponseLiveData.setValue(notify);
    }
}
