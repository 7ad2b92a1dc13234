/*
 * Full-screen camera capture activity built on JCameraView. onCreate calls initCamera once, which
 * inflates the layout, wires capture, back, permission and error callbacks, registers for app
 * foreground changes, then checks permissions. On API 23 and above, missing storage or camera
 * permission is requested under requestCodeStorage; onRequestPermissionsResult finishes the
 * activity on any denial, or else resumes the camera view and reopens it when reopenCamera is set.
 * Other lifecycle calls are forwarded to the camera view, and AppLifecycleListener keeps
 * foreground current through update.
 */
package com.callenia.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cameralibrary.JCameraView;

import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.AppLifecycleListener;
import chat.ccsdk.com.chat.utils.LogUtils2;
import chat.ccsdk.com.chat.view.dialog.ConfirmDialog;

import com.lppq312.cs.R;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

public class Camera2Activity extends AppCompatActivity implements Observer {
    public static final String KEY_PICTURE = "key_picture";
    public static final String KEY_VIDEO = "key_video";
    public static final String KEY_VIDEO_COVER = "key_video_cover";
    public static final String KEY_VIDEO_ROTATION = "key_video_rotation";
    public static final String KEY_VIDEO_DURATION = "key_video_duration";
    public static final String KEY_VIDEO_INFO = "key_video_info";
    /**
     * Only requestCodeStorage is used, both to ask and to match the result.
     */
    private final int requestCodeStorage = 100, requestCodeCamera = 101, requestCodeMicrophone = 102, requestCodeExtra = 103;
    /**
     * True once both permissions are already granted on API 23 and above, or after a request
     * result with every present entry granted.
     */
    private boolean permissionsGranted = false;//是否已经获取权限
    private boolean storageGranted = false, cameraGranted = false, microphoneGranted = false;
    public ConfirmDialog dialog;
    /**
     * When true, a granted request, or the path for versions below API 23, calls reOpenCamera.
     */
    boolean reopenCamera = false;
    public boolean foreground = true;//当前界面是否是前台
    JCameraView cameraView;
    /**
     * Guards initCamera so the layout and listeners are set up once per instance.
     */
    private boolean initialized = false;

    /**
     * SD卡写权限判定，发现没有写入权限则启动弹出框询问用户
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both write-storage and camera must already be granted; otherwise both are asked for
            // together.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                //具有打开照相机的权限 和 操作SD卡的权限
                permissionsGranted = true;
            } else {
                // Results come back in onRequestPermissionsResult in this array's order: storage
                // at index 0, camera at index 1.
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        },
                        requestCodeStorage);
                permissionsGranted = false;
            }
        } else {//系统不高于6.0直接执行
            // Below API 23 nothing is requested, and the camera is reopened only when reopenCamera
            // is set.
            if (reopenCamera) {
                Log.d("CJT", "6.0以下 监听openCamera 失败reOpenCamera");
                cameraView.reOpenCamera();
            }
        }
    }

    private void startPeriodicCheck() {
        // The Timer has its own background thread; the task runs first after 400 ms and then every
        // 400 ms, and it is given the timer and a CameraResumeHandler for this activity.
        Timer timer = new Timer();
        CameraResumeHandler task = new CameraResumeHandler(this);
        timer.schedule(
                new HandlerTimerTask(this, task, timer),
                400, 400);
    }


    /**
     * 初始化相机界面，只执行一次
     */
    final void initCamera() {
        if (initialized) {
            return;
        }
        initialized = true;
        // The layout must be set before findViewById can find the camera view.
        setContentView(R.layout.activity_camera2_sdk);
        // Registered here and removed in onDestroy.
        AppLifecycleListener.getInstance().addObserver(this);
        final Intent intent = getIntent();
        cameraView = findViewById(R.id.jcameraView);
        cameraView.setFeatures(257);
        cameraView.setTip("轻触拍照");
        // Videos go to a Camera subfolder of the session's image directory.
        cameraView.setSaveVideoPath(SessionManager.getInstance().imageDir + File.separator + "Camera");
        cameraView.setJCameraLisenter(new CaptureResultCallback(this, intent));
        cameraView.setLeftClickListener(new BackPressCallback(this));
        cameraView.setOnCameraPermissionCallBack(new CameraPermissionListener(this));
        cameraView.setErrorLisenter(new CameraStateCallback(this));
        // Runs last, because a granted result calls cameraView.onResume and reOpenCamera, which
        // need the view and its listeners ready.
        checkPermissions();
    }

    /**
     * 自定义对话框，说明界面内容，取消和确定按键
     *
     * @param tip
     * @param requested
     */
    public void showPermissionDialog(String tip, boolean requested) {
        // Any earlier dialog is dismissed first, so at most one is shown; the title and button
        // texts are set after show().
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new ConfirmDialog(Camera2Activity.this, new PermissionDialogListener(this, requested));

        dialog.show();
        dialog.setTitleWithButtonIds(tip, R.string.dialog_mnemonic_wallet_cancel, R.string.dialog_permissions_confirm);
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            cameraView.isPlayingVideo = false;
        }
        // Removes the observer added in initCamera, so the singleton stops calling update on this
        // activity.
        AppLifecycleListener.getInstance().deleteObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
        // If a recording is running when the activity pauses, the capture button is put back to
        // its initial state.
        if (cameralibrary.CameraInterface.getInstance(this).isRecording()) {
            if (null != cameraView) {
                cameraView.mCaptureLayout.btn_capture.resetState();
            }
        }
    }

    /**
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case requestCodeStorage:
                // An empty result array, as when the request is interrupted, neither finishes nor
                // resumes.
                if (grantResults.length >= 1) {
                    int writeResult = grantResults[0];
                    //读写内存权限
                    boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                    if (!writeGranted) {
                        finish();
                        return;
                    }

                    // Indices follow the requested array: 0 storage, 1 camera, 2 audio; each later
                    // entry is checked only if present.
                    if (grantResults.length > 1) {
                        int cameraResult = grantResults[1];
                        //相机权限
                        boolean cameraGranted = cameraResult == PackageManager.PERMISSION_GRANTED;
                        if (!cameraGranted) {
                            finish();
                            return;
                        }
                    }
                    if (grantResults.length > 2) {
                        int recordAudioResult = grantResults[2];
                        //录音权限
                        boolean recordAudioGranted = recordAudioResult == PackageManager.PERMISSION_GRANTED;
                        if (!recordAudioGranted) {
                            finish();
                            return;
                        }
                    }
                    // Reached only when every present entry is granted.
                    permissionsGranted = true;
                    cameraView.onResume();
                    if (reopenCamera) {
                        //重新打开相机
                        cameraView.reOpenCamera();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    /**
     * 隐藏一些Android提供的状态栏等
     */
    @Override
    protected void onStart() {
        super.onStart();
        // KitKat and later get immersive sticky full screen with status and navigation bars
        // hidden; earlier versions only hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        }

    }

    @Override
    public void update(Observable o, Object arg) {
        // arg is cast to Boolean, so a notification with another type throws ClassCastException
        // and a null throws on unboxing.
        foreground = (Boolean) arg;
        LogUtils2.logDebug("Camera2Activity", "isForeground = " + foreground);

    }
}
