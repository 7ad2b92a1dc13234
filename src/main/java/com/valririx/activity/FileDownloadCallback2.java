/*
 * Writes a downloaded package to resourceDir plus savePath and hands it to unzipPackage. Progress
 * goes to the activity's handler as what 0 with the percent as obj. A failed call sends 6, and an
 * unsuccessful status or any error while writing sends 4. OkHttp runs these callbacks off the main
 * thread, so UI updates go through the handler.
 */
package com.valririx.activity;

import android.os.Message;

import androidx.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FileDownloadCallback2 implements Callback {
    final String savePath;
    final WebViewActivity activity;

    FileDownloadCallback2(WebViewActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        activity.handler.sendEmptyMessage(6);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (!response.isSuccessful()) { 
            activity.handler.sendEmptyMessage(4);
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        // Plain concatenation, so resourceDir must already end with a separator.
        String zipFilePath = activity.resourceDir + savePath;
        try {
            is = response.body().byteStream();
            fos = new FileOutputStream(zipFilePath);
            // Content length is -1 when unknown, which makes the percent negative, so unzipping
            // then starts once the stream ends.
            long totalBytes = response.body().contentLength();
            byte[] buffer = new byte[100 * 1024];
            int bytesRead;
            int written = 0;
            while ((bytesRead = is.read(buffer)) != -1) {
                // Once the activity is destroyed, the rest of the stream is still read but not
                // written, and no further progress or unzip happens.
                if (activity.destroyed) {
                    continue;
                }
                fos.write(buffer, 0, bytesRead);
                written += bytesRead;
                // Example: 51200 of 102400 bytes gives 50; with a known length, unzipping starts
                // only on the read where the percent reaches exactly 100.
                int percent = (int) ((float) written * 1.0F / (float) totalBytes * 100.0F);
                Message msgDownload = Message.obtain();
                msgDownload.obj = percent;
                msgDownload.what = 0;
                activity.handler.sendMessage(msgDownload);
                if (percent == 100) {
                    activity.unzipPackage(false, zipFilePath);
                }
            }
            // Covers the unknown-length case and a zero length, as long as the activity was not
            // destroyed.
            if (totalBytes <= 0 && !activity.destroyed) {
                activity.unzipPackage(false, zipFilePath);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            activity.handler.sendEmptyMessage(4);
        } finally {
            // The streams are closed even when writing fails; an error from close propagates out
            // of onResponse.
            if (is != null) is.close();
            if (fos != null) fos.close();
        }
    }
}
