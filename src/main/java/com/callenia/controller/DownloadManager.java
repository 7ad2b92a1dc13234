/*
 * Shared download manager: getInstance creates one instance on first use, whose cached thread pool
 * runs each DownloadTask. A failed task calls scheduleDelayedNotify, which posts a NotifyRunnable
 * on the game activity's handler two seconds later.
 */
package com.callenia.controller;

import com.callenia.jni.JniUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static DownloadManager instance;
    protected ExecutorService executor = null;
    protected Set<String> downloadingUrls = new HashSet<>();

    protected DownloadManager() {
        this.executor = Executors.newCachedThreadPool();
    }

    final void scheduleDelayedNotify(String url) {
        JniUtil.getGameActivity().handler.postDelayed(new NotifyRunnable(this, url), 2000L);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/"));
    }

    public void download(String url, String savePath) {
        this.executor.submit(new DownloadTask(this, url, savePath));
    }
}
