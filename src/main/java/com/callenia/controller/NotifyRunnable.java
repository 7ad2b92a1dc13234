/*
 * Posts message id 171129 with the URL through JniUtil; DownloadManager schedules it two seconds
 * after a download fails.
 */
package com.callenia.controller;

import com.callenia.jni.JniUtil;

class NotifyRunnable implements Runnable {
    final DownloadManager downloadManager;
    final String url;

    NotifyRunnable(DownloadManager downloadManager, String url) {
        this.downloadManager = downloadManager;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        JniUtil.postWithArgs(171129, this.url);
    }
}
