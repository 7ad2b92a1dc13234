/*
 * Publishes one parsed sync-time notification via setValue on the owner's base LiveData.
 */
package com.valririx.chatshell.core;

import imcore.Imcore;

class SyncTimeNotifyTask implements Runnable {
    final SyncTimeNotifyCallback owner;
    final Imcore.AppSyncTimeNotify notify;

    SyncTimeNotifyTask(SyncTimeNotifyCallback owner, Imcore.AppSyncTimeNotify notify) {
        this.owner = owner;
        this.notify = notify;
    }

    @Override
    public void run() {
        // setValue throws off the main thread, so this must run through a main-thread handler.
        owner.base.appSyncTimeNotifyResponseLiveData.setValue(notify);
    }
}
