/*
 * Sets one session-list update on the base's LiveData; setValue requires the main thread, so this
 * must run there.
 */
package com.valririx.chatshell.core;

import imcore.Imcore;

class SessionListUpdateDispatcher implements Runnable {
    final SessionListUpdateCallback handler;
    final Imcore.AppSessionListUpdate update;

    SessionListUpdateDispatcher(SessionListUpdateCallback handler, Imcore.AppSessionListUpdate update) {
        this.handler = handler;
        this.update = update;
    }

    @Override
    public void run() {
        handler.base.appSessionListUpdateResponseLiveData.setValue(update);
    }
}
