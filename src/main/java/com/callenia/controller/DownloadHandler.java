/*
 * Turns download messages into UI updates on the looper it is given, reading byte counts, context,
 * notification objects and paths from the shared ApkController. While the download runs it
 * refreshes the progress dialog and notification. On success it replaces the progress notification
 * with one that opens the installer, posts 30132, then checks the archive and either deletes it or
 * passes it to installApk. On failure it closes the dialog and posts 30129.
 */
package com.callenia.controller;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.callenia.jni.JniUtil;
import com.lppq312.cs.R;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

class DownloadHandler extends Handler{
	final ApkController owner;
	
	DownloadHandler(ApkController owner,Looper looper){
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive on an interrupted thread are skipped entirely, and only the base
		// handler call below still runs.
		if(!Thread.currentThread().isInterrupted())
		{
			switch (msg.what) {
	            case 0: // download started
	                ProgressDialogHelper.updateProgressDialog(owner.context, 0, String.valueOf((int)owner.totalBytes / 1024 / 1024) + "M");
	                break;
	            case 1: // download progress
	                // The ratio of downloadedBytes to totalBytes, used as the dialog's progress
	                // value.
	                float currentProgress = (float) (owner.downloadedBytes / owner.totalBytes);
	                float oldProgress = ProgressDialogHelper.getProgress();
	                // Updates only when the whole percent changes, which limits notify calls:
	                // going from 0.123 to 0.127 stays at 12 and is skipped, while 0.131 gives 13
	                // and refreshes both the dialog and the notification.
	                if ((int)(currentProgress * 100) != (int)(oldProgress * 100))
	                {
	                    ProgressDialogHelper.updateProgressDialog(owner.context, currentProgress, String.valueOf((int)owner.totalBytes / 1024 / 1024) +"M");
	                    owner.notificationBuilder.setProgress(ApkController.PROGRESS_MAX, (int)Math.floor(currentProgress * 100), false);
	                    owner.notificationManager.notify(ApkController.PROGRESS_NOTIFICATION_ID, owner.notificationBuilder.build());
	                }
	                break;
	            case -1: // download failed
	                ProgressDialogHelper.dismissProgressDialog();
	                JniUtil.postMessage(30129,"");
	                break;
	            case 2: // download finished
	                // The dialog is closed 200 ms later by a Handler bound to this thread's
	                // looper, while the progress notification is removed at once.
	                new Handler().postDelayed(new ResetProgressTask(this), 200);
	                owner.notificationManager.cancel(ApkController.PROGRESS_NOTIFICATION_ID);
	                //将下载的安装包放到通知栏
	                NotificationCompat.Builder builder = new NotificationCompat.Builder(owner.context, ApkController.GENERAL_CHANNEL_ID);
	                builder.setContentTitle(owner.context.getText(R.string.app_name))
	                        .setContentText(owner.context.getText(R.string.download_install))
	                        .setSmallIcon(R.drawable.icon32)
	                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
	                        .setAutoCancel(true);
	                PendingIntent intent = null;
	                String savePath = owner.downloadPath + owner.apkFileName(owner.url);

	                File apkFile = new File(savePath);
	                // 跳转到安装界面
	                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	                    // 适配N及以上
	                    Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
	                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
	                    // From Android N on, a file Uri cannot be handed to another app, so the
	                    // APK is exposed through a FileProvider whose authority is the package
	                    // name plus .app.fileprovider and must match the manifest's provider; the
	                    // read grant lets the installer open it.
	                    installIntent.setDataAndType(FileProvider.getUriForFile(owner.context, owner.context.getPackageName() + ".app.fileprovider", apkFile), "application/vnd.android.package-archive");
	                    // Android 12 requires a mutability flag on every PendingIntent; on lower
	                    // versions the intent is also one-shot, so it can be sent only once.
	                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
	                        intent = PendingIntent.getActivity(owner.context, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
	                    }
	                    else {
	                        intent = PendingIntent.getActivity(owner.context, 0, installIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
	                    }

	                    builder.setContentIntent(intent);
	                } else {
	                    // Android 7 以下
	                    Uri apkUri = Uri.fromFile(apkFile);
	                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
	                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
	                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    intent = PendingIntent.getActivity(owner.context, 0, installIntent, 0);
	                    builder.setContentIntent(intent);
	                }

	                owner.notificationManager.notify(ApkController.GENERAL_NOTIFICATION_ID, builder.build());
	                JniUtil.postMessage(30132, "");

	                boolean file = Cocos2dxHelper.isZipCorrect(savePath);
	                if (!file) {
	                    apkFile.delete();
	                } else {
	                    owner.installApk(savePath);
	                }
	                break;
	        }
		}
        super.handleMessage(msg);
	}
	
}
