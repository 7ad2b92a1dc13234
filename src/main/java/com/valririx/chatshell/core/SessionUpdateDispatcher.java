/*
 * Posted by SessionUpdateHandler to the main looper, it sets one parsed session on the base's
 * session-update LiveData.
 */
package com.valririx.chatshell.core;

import imcore.Imcore;

class SessionUpdateDispatcher implements Runnable {
    final SessionUpdateHandler handler;
    final Imcore.AppSession session;

    SessionUpdateDispatcher(SessionUpdateHandler handler, Imcore.AppSession session) {
        this.handler = handler;
        this.session = session;
    }

    @Override
    public void run() {
        handler.base.sessionUpdateResponseLiveData.setValue(session);
    }
}
