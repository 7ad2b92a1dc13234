/*
 * Posted to the main looper by DownloadTaskHandler, it sets one parsed download task on the base's
 * download-task LiveData.
 */
package com.valririx.chatshell.core;

import imcore.Imcore;

class DownloadTaskDispatcher implements Runnable {
    final DownloadTaskHandler handler;
    final Imcore.AppDownloadTask task;

    DownloadTaskDispatcher(DownloadTaskHandler handler, Imcore.AppDownloadTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.base.appDownloadTaskResponseLiveData.setValue(task);
    }
}
