/*
 * Streams a successful OkHttp download into a file under the fragment's resourceDir and reports to
 * the fragment's handler. It sends what 0 with an integer percent while writing. It sends 4 for a
 * non-success response, a path outside resourceDir, or any write error, and 6 for a network
 * failure. The target is checked with canonical paths before anything is opened. Both streams are
 * closed in finally.
 */
package com.valririx.activity;

import android.os.Message;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// 文件下载回调：通过handler发送下载进度
class FileDownloadCallback implements Callback {
    final String url;
    final WebViewFragment fragment;

    FileDownloadCallback(WebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException iOException) {
        this.fragment.handler.sendEmptyMessage(6);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (!response.isSuccessful()) {
            this.fragment.handler.sendEmptyMessage(4);
            return;
        }
        // The url is appended with no separator added; for example, "/data/res/" and "a/b.zip"
        // give "/data/res/a/b.zip".
        String fileName = this.fragment.resourceDir + url;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Checked before the output stream exists, so a rejected path never creates a file.
            if (!isInsideResourceDir(new File(fileName))) {
                this.fragment.handler.sendEmptyMessage(4);
                return;
            }
            inputStream = response.body().byteStream();
            fileOutputStream = new FileOutputStream(fileName);
            long contentLength = response.body().contentLength();
            byte[] buffer = new byte[102400];
            int total = 0;
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                // 页面销毁后只读取，不再写入
                if (!this.fragment.destroyed) {
                    fileOutputStream.write(buffer, 0, read);
                    total += read;
                    Message obtain = Message.obtain();
                    // Percent of bytes written so far; for example, 51200 of 102400 gives 50, and
                    // the int cast truncates any fraction.
                    obtain.obj = (int) (total * 1.0f / contentLength * 100.0f);
                    obtain.what = 0;
                    this.fragment.handler.sendMessage(obtain);
                }
            }
            // Without a content length the percent is negative, so 100 is reported at the end.
            if (contentLength <= 0 && !this.fragment.destroyed) {
                this.fragment.handler.obtainMessage(0, 100).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure after the path check, including a failed write, is reported as 4, the
            // same as a non-success response.
            this.fragment.handler.sendEmptyMessage(4);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    private boolean isInsideResourceDir(File target) throws IOException {
        String basePath = new File(this.fragment.resourceDir).getCanonicalPath();
        // The trailing separator keeps a sibling such as "/data/res2" from passing a prefix test
        // against "/data/res".
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        // Canonical paths resolve ".." and symbolic links, so "../x" under "/data/res/" becomes
        // "/data/x" and is rejected.
        return target.getCanonicalPath().startsWith(basePath);
    }
}
