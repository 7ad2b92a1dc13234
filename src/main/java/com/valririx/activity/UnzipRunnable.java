/*
 * Extracts a downloaded zip into resourceDir plus "temp", synchronously on the calling thread
 * since setRunInThread is false, and uses the activity's password when the archive is encrypted.
 * On success the zip is deleted and the page gets "unzipFinished" with relativePath. Any failure
 * sends what 5 to the activity's handler and leaves the zip in place.
 */
package com.valririx.activity;

import java.io.File;
import java.nio.charset.StandardCharsets;

class UnzipRunnable implements Runnable {
    final String zipPath;
    final WebViewActivity activity;

    UnzipRunnable(WebViewActivity activity, String zipPath) {
        this.activity = activity;
        this.zipPath = zipPath;
    }

    @Override
    public void run() {
        File zipFile = new File(zipPath);
        net.lingala.zip4j.ZipFile zf = new net.lingala.zip4j.ZipFile(zipFile);
        zf.setCharset(StandardCharsets.UTF_8);
        try {
            String extractDir = activity.resourceDir + "temp";
            File dir = new File(extractDir);
            if (dir.isDirectory() && !dir.exists()) {
                dir.mkdirs();
            }
            if (zf.isEncrypted()) {
                char[] pwd = activity.password.toCharArray();
                zf.setPassword(pwd);
            }
            zf.setRunInThread(false);
            zf.extractAll(extractDir);
            zipFile.delete();
            activity.sendEventToJs("unzipFinished", activity.relativePath);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(5);
        }
    }
}
