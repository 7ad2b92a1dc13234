/*
 * Runs one download on the manager's pool. It fetches the URL over HTTP and streams the body into
 * a ".tmp" file next to the target. It then renames that file into place and posts a completion
 * message with the URL through JniUtil. Any exception instead leads to the manager's delayed
 * notify, which carries a different message id.
 */
package com.callenia.controller;

import com.callenia.jni.JniUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {
    final DownloadManager downloadManager;
    final String savePath;
    final String url;

    DownloadTask(DownloadManager downloadManager, String url, String savePath) {
        this.downloadManager = downloadManager;
        this.url = url;
        this.savePath = savePath;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            URL url = new URL(this.url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            String dirPath = this.savePath;
            // A relative save path is resolved under the game activity's internal files directory.
            if (!dirPath.startsWith("/")) {
                dirPath = JniUtil.getGameActivity().getFilesDir().getAbsolutePath() + "/" + this.savePath;
            }
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            String filePath = dirPath + this.downloadManager.getFileName(this.url);
            String tempPath = filePath + ".tmp";
            new File(tempPath).deleteOnExit();
            File tempFile = new File(tempPath);
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, and a 0 also ends the loop.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            inputStream.close();
            // Only a completed copy gets the final name, so a broken transfer leaves data under
            // the .tmp name.
            tempFile.renameTo(new File(filePath));
            JniUtil.postWithArgs(111129, this.url);
        } catch (Exception e) {
            e.printStackTrace();
            this.downloadManager.scheduleDelayedNotify(this.url);
        }
    }
}
