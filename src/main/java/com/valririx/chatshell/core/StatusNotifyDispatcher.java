/*
 * Posted by StatusNotifyHandler to the main looper, it sets one parsed status notification on the
 * base's status LiveData.
 */
package com.valririx.chatshell.core;

import imcore.Imcore;

class StatusNotifyDispatcher implements Runnable {
    final StatusNotifyHandler handler;
    final Imcore.AppStatusNotify notify;

    StatusNotifyDispatcher(StatusNotifyHandler handler, Imcore.AppStatusNotify notify) {
        this.handler = handler;
        this.notify = notify;
    }

    @Override
    public void run() {
        handler.base.appStatusNotifyResponseLiveData.setValue(notify);
    }
}
