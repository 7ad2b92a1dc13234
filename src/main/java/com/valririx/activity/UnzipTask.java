/*
 * Extracts a zip into the temp folder under resourceDir, blocking the thread that runs the task.
 * Encrypted archives use the fragment's password. On success the zip is deleted and unzipFinished
 * is posted with relativePath. Any failure keeps the zip and sends message 5 to the handler.
 */
package com.valririx.activity;

import java.io.File;
import java.nio.charset.StandardCharsets;

// 解压资源压缩包到temp目录
class UnzipTask implements Runnable {
    final WebViewFragment fragment;
    final String zipPath;

    UnzipTask(WebViewFragment fragment, String str) {
        this.fragment = fragment;
        this.zipPath = str;
    }

    @Override
    public void run() {
        File file = new File(this.zipPath);
        net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(file);
        zipFile.setCharset(StandardCharsets.UTF_8);
        try {
            String tempPath = this.fragment.resourceDir + "temp";
            File tempDir = new File(tempPath);
            if (tempDir.isDirectory() && !tempDir.exists()) {
                tempDir.mkdirs();
            }
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(this.fragment.password.toCharArray());
            }
            // zip4j's background thread is turned off, so extractAll returns only when extraction
            // ends and the delete and event follow it.
            zipFile.setRunInThread(false);
            zipFile.extractAll(tempPath);
            file.delete();
            this.fragment.postEvent("unzipFinished", this.fragment.relativePath);
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.handler.sendEmptyMessage(5);
        }
    }
}
