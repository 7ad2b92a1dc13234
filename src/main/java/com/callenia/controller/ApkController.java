/*
 * Downloads an APK from a URL into a cache folder under the app's external downloads directory,
 * then opens the system installer on it. If a cached copy already exists it is reused. The
 * constructor takes the URL from its parameter and immediately calls installOrDownload. That
 * method sets up notification state, then either installs the cached file or starts a
 * DownloadThread. The thread streams the response into a temporary file and updates the shared
 * totalBytes and downloadedBytes fields. It reports start, progress, finish and failure as codes
 * 0, 1, 2 and -1 to a handler bound to the main looper.
 */
package com.callenia.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.callenia.jni.JniUtil;
import com.callenia.main.MainGameActivity;
import com.callenia.util.LogUtil;
import com.lppq312.cs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ApkController {
    Context context;
    String downloadPath;
    String url;
    /**
     * Checked by the download loop after each chunk is written; when true the loop stops, no
     * rename happens and code 2 is not posted.
     */
    private boolean cancelled = false;
    /**
     * Set by the download thread from the response's content length, which is -1 when the server
     * sends none.
     */
    double totalBytes = 0;
    /**
     * Reset to 0 before code 0 is posted and raised by each chunk length before code 1 is posted,
     * so at each progress message it already includes that chunk.
     */
    double downloadedBytes = 0;
    static int GENERAL_NOTIFICATION_ID = 10000;
    static int PROGRESS_NOTIFICATION_ID = 10001;
    static String GENERAL_CHANNEL_ID = "general_channel_id";
    private static String PROGRESS_CHANNEL_ID = "progress_channel_id";
    /**
     * Upper bound of the notification progress bar, so progress is expressed as a percentage.
     */
    static int PROGRESS_MAX = 100;

    NotificationManager notificationManager = null;
    NotificationCompat.Builder notificationBuilder = null;
    private Intent intent = null;
    private PendingIntent pendingIntent = null;
    /**
     * Bound to the main looper, so the codes posted from the download thread are handled on the UI
     * thread rather than on the worker.
     */
    private final Handler handler = new DownloadHandler(this, Looper.getMainLooper());

    public ApkController(Context context, String param){
        this.context = context;
        cancelled = false;
        // Only the first '|'-separated field is used: "A|B" gives the URL "A", and a parameter
        // without '|' is taken whole.
        String params[] = param.split("\\|");
        url = params[0];
        // apkFileName supplies a leading slash, so files land at ba_cache/<hash>.apk inside this
        // folder.
        downloadPath = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/ba_cache";
        Log.d("APKController", "downloadPath: " + downloadPath);
        // Work starts from the constructor, so creating an instance is enough to trigger an
        // install or a download.
        installOrDownload();
    }

    public void installOrDownload(){
        initNotification();
        // Built with the same expression as in the download thread, so a finished download is
        // found here on a later call.
        String path = downloadPath + apkFileName(url);
        File apkFile = new File(path);
        if( apkFile.exists() ){
            JniUtil.postMessage(30132, "");
            // A cached file is checked before installing. A file that fails is deleted, so the new
            // download can write to the same name.
            boolean isNormal = Cocos2dxHelper.isZipCorrect(path);
            if( isNormal ) {
                installApk(path);
            }else{
                apkFile.delete();
                startDownloadThread(url);
            }
        }else{
            startDownloadThread(url);
        }
    }

    public void initNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android O on; the progress channel uses low importance so its
        // frequent updates make no sound.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(GENERAL_CHANNEL_ID, context.getText(R.string.general_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);

            NotificationChannel progressChannel = new NotificationChannel(PROGRESS_CHANNEL_ID, context.getText(R.string.progress_channel_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(progressChannel);
        }

        intent = new Intent(context, MainGameActivity.class);
        // From Android S a PendingIntent must declare mutability, so FLAG_IMMUTABLE is always set;
        // older versions also add FLAG_ONE_SHOT so the intent can fire only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        notificationBuilder = new NotificationCompat.Builder(context, PROGRESS_CHANNEL_ID);
        notificationBuilder.setContentIntent(pendingIntent).setContentTitle(context.getText(R.string.app_name)).
                setContentText(context.getText(R.string.download_notify)).setSmallIcon(R.drawable.icon32).
                setPriority(NotificationCompat.PRIORITY_LOW).
                setCategory(Notification.CATEGORY_PROGRESS);
        // Determinate bar starting at 0 of PROGRESS_MAX.
        notificationBuilder.setProgress(PROGRESS_MAX, 0, false);
    }

    final void installApk(final String apkPath) {
        LogUtil.log("installAPK:" + apkPath);
        File apkFile = new File(apkPath);

        // From Android N, file URIs may not be passed to other apps, so a FileProvider content URI
        // with a read grant is used. The authority must match a provider registered as package
        // name plus ".app.fileprovider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容7.0
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".app.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            // Before N the installer can read the file directly through a file URI.
            Uri uri = Uri.fromFile(apkFile);
            // 通过Intent安装APK文件
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(install);
        }
    }

    /**
     * Both the cache lookup and the download thread build the path through this, so they agree on
     * the file name for a URL.
     */
    public String apkFileName(String url) {
        return "/" + com.callenia.util.HashUtil.hash(url) + ".apk";
    }

    public void startDownloadThread(String url){
        new DownloadThread(url).start();
    }

    private void sendMessage(int responseCode) {
        // The message carries only the code as its what field, with no byte counts attached.
        handler.obtainMessage(responseCode).sendToTarget();
    }

    class DownloadThread extends Thread {
        private String url;

        /**
         * 下载线程
         */
        public DownloadThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            FileOutputStream fos = null;
            InputStream is = null;
            try {

                URL url = new URL(this.url);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Asking for an uncompressed body keeps getContentLength meaningful and makes the
                // bytes read match the file size.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();

                // 获取文件大小
                is = connection.getInputStream();

                totalBytes = connection.getContentLength();

                File file = new File(downloadPath);
                if( !file.exists() ){
                    boolean ret = file.mkdirs();
                    LogUtil.log("is create folder success: " + ret);
                }
                String cacheFilePath = downloadPath + apkFileName(this.url);

                // Data goes to a .tmp sibling first and is renamed only after the stream ends
                // without cancellation, so the final name does not exist while a download is
                // running.
                String tempDownloadPath = cacheFilePath + ".tmp";
                File tempDownFile = new File(tempDownloadPath);
                tempDownFile.deleteOnExit();
                tempDownFile = new File(tempDownloadPath);

                fos = new FileOutputStream(tempDownFile);

                // 5 KB buffer; read can return fewer bytes, so a 1 MB body (1048576 / 5120 =
                // 204.8) gives at least 205 progress messages.
                byte[] buffer = new byte[1024 * 5];
                int len = 0;
                downloadedBytes = 0;
                // download started
                sendMessage(0);
                // read returns -1 at end of stream, which ends the loop.
                while ((len = is.read(buffer)) > 0) {
                    downloadedBytes += len;
                    // progress update
                    sendMessage(1);

                    fos.write(buffer, 0, len);
                    if( cancelled ) break;
                }
                fos.close();
                is.close();

                if( cancelled ){
                    File f1 = new File(cacheFilePath);
                    File f2 = new File(cacheFilePath + ".tmp");
                    f2.deleteOnExit();
                    f1.deleteOnExit();
                }else{
                    File cacheFile = new File(cacheFilePath);
                    File oldFile = new File(tempDownloadPath);
                    oldFile.renameTo(cacheFile);
                    // download finished
                    sendMessage(2);
                }

            } catch (Exception e) {
                // Any failure in connecting, reading or writing lands here and is reported as code
                // -1; the rename is skipped, so no file appears under the cache name.
                Log.e("ApkController", e.toString());
                // download failed
                sendMessage(-1);
            }
        }
    }
}
