/*
 * Answers web view file chooser requests by letting the user take a photo or video or pick from
 * the gallery, then returning the chosen files as URIs and paths. A caller sets the activity and
 * callbacks, and showChoiceDialog shows a camera, gallery and cancel sheet handled by
 * PhotoActionListener. requestCameraPermission and requestGalleryPermission report to
 * CameraPermissionCallback and GalleryPermissionCallback, which call startCameraActivity or
 * openGallery. The host activity passes the result to handleActivityResult, which turns file paths
 * into file URIs and gives them to each set callback before clearing all of them. videoMode
 * switches both the camera screen and the gallery media type.
 */
package com.callenia.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.RequiresApi;

import chat.ccsdk.com.chat.bean.VideoInfoBean;

import com.callenia.photo.widget.ActionSheetDialog;
import com.callenia.photo.widget.ActionSheetItem;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lppq312.cs.R;
import com.telmezo.permission.PermissionUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.GifSizeFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PhotoPickerHelper 
{
    /**
     * MainGameActivity sends results with any of these three codes to handleActivityResult.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 4369;
    public static final int REQUEST_CODE_PICK_IMAGE_LEGACY = 4370;
    public static final int REQUEST_CODE_TAKE_CAMERA = 4371;

    long lastActionTime = 0;
    public static final long TIMEOUT_MILLIS = 1000;

    private ActionSheetDialog photoDialog;
    Activity activity = null;
    /**
     * Photo-mode gallery limit, default 5; video mode always allows one item.
     */
    private int maxImageCount = 5;

    /**
     * Any mix of the three callbacks may be set; each set one gets the result, and all are cleared
     * after one delivery so a request is answered once. WebView expects a file chooser callback to
     * be answered, with null for cancel.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> multiFileCallback;
    private ValueCallback<List<String>> pathsCallback;

    /**
     * Ids of the sheet items built in showChoiceDialog.
     */
    private final int cameraChoice = 1;
    private final int galleryChoice = 2;
    private final int cancelChoice = 3;

    boolean videoMode = false;
    private Uri cameraUri;
    private File cameraFile;

    private void resetCallbacks() {
        singleFileCallback = null;
        multiFileCallback = null;
        pathsCallback = null;
    }

    /**
     * Answers every pending callback with null, the cancel value, then clears them.
     */
    final void notifyCancelled() {
        dispatchSingle(null);
        dispatchMulti(null);
        dispatchPaths(null);
        resetCallbacks();
    }

    final void startCameraActivity() {
        // Video mode goes straight to Camera2Activity; photos go through BridgeActivity. Both return
        // REQUEST_CODE_TAKE_CAMERA.
        Class<?> targetActivity = videoMode ? Camera2Activity.class : BridgeActivity.class;
        Intent intent = new Intent();
        intent.setClass(activity, targetActivity);
        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_CAMERA);
    }

    final void openGallery() {
        Set<MimeType> mineType = MimeType.ofImage();
        // Photo mode allows up to maxImageCount images; video mode allows a single video. Both
        // report back under REQUEST_CODE_PICK_IMAGE.
        int maxCount = maxImageCount;
        if (videoMode) {
            mineType = MimeType.ofVideo();
            maxCount = 1;
        }
        Matisse.from(activity)
                .choose(mineType, true)
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .maxSelectable(maxCount)
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .thumbnailScale(0.85f)
                .autoHideToolbarOnSingleTap(true)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_CODE_PICK_IMAGE);
    }

    public void setPathsCallback(ValueCallback<List<String>> callback) {
        pathsCallback = callback;
    }
    public void setSingleCallback(ValueCallback<Uri> callback)
    {
        singleFileCallback = callback;
    }

    /**
     * Asks for camera and storage permission even for the gallery; when the system can no longer
     * prompt, the settings dialog is shown instead.
     */
    public void requestGalleryPermission() {
        String[] permissions = new String[]{
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        PermissionListener permissionlistener = new GalleryPermissionCallback(this);

        if (TedPermission.canRequestPermission(activity, permissions)) {
            TedPermission.with(activity)
                    .setPermissionListener(permissionlistener)
                    .setPermissions(permissions)
                    .check();
        } else {
            showPermissionDialog("无法使用相册，请前往设置开启相机与相册访问权限");
        }
    }

    public void showChoiceDialog()
    {
        // One dialog is kept and reused; a new listener is made on each call.
        if(photoDialog == null)
        {
            photoDialog = new ActionSheetDialog(activity);
        }
        PhotoActionListener listener = new PhotoActionListener(this);

        ActionSheetItem cancelItem = new ActionSheetItem(cancelChoice, "取消", listener);
        cancelItem.setTextColor(Color.parseColor("#0076ff"));
        photoDialog.show("", true, cancelItem, new ActionSheetItem(cameraChoice, "拍照", listener),
                new ActionSheetItem(galleryChoice, "从相册选择", listener));


    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onShowFileChooser(final Activity activity, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
        Log.e("FileChooser", "openFileChooser5CallBack "+fileChooserParams.toString());
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        boolean acceptsVideo = false;
        for(String type : acceptTypes)
        {
            Log.e("FileChooser", "openFileChooser5CallBack getAcceptTypes "+type);
            if(type.equals("video/*"))
            {
                acceptsVideo = true;
            }
        }
        videoMode = acceptsVideo;
        setActivity(activity);
        setMultiCallback(filePathCallback);
        showChoiceDialog();
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }
    public void setMaxImageCount(int max)
    {
        Log.d("PhotoPickerHelper", "setMaxImageCount:" + max);
        maxImageCount = max;
    }

    public void setMultiCallback(ValueCallback<Uri[]> callback)
    {
        multiFileCallback = callback;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returns false with nothing pending, false after answering a cancel with null, and true
        // otherwise. A result code that is neither OK nor cancelled returns true without
        // answering, leaving the callbacks set.
        if (singleFileCallback == null && multiFileCallback == null && pathsCallback == null)
        {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            notifyCancelled();
            return false;
        }


        if (resultCode == Activity.RESULT_OK)
        {
            String resPath = MainGameActivity.instance.getFilesDir() + "/resources/";
            List<String> filePaths = null;
            if(requestCode == REQUEST_CODE_PICK_IMAGE ||
                    requestCode == REQUEST_CODE_PICK_IMAGE_LEGACY)
            {
                // Gallery results come from Matisse as file paths.
                filePaths = Matisse.obtainPathResult(data);
                Log.d("photo", "filePaths: "+filePaths.size());
            }
            else if(requestCode == REQUEST_CODE_TAKE_CAMERA)
            {
                // Camera results carry picture paths in key_picture; a key_video_info extra, when
                // present, replaces them with the one video URL.
                filePaths = data.getStringArrayListExtra("key_picture");
                VideoInfoBean videoInfoBean = (VideoInfoBean) data.getSerializableExtra("key_video_info");
                if (videoInfoBean != null) {
                    filePaths = new ArrayList<>();
                    filePaths.add(videoInfoBean.getVideoUrl());
                }
            }
            // No paths at all is answered like a cancel.
            if(filePaths == null) {
                notifyCancelled();
                return false;
            }

            ArrayList<Uri> uris = new ArrayList<>();
            for (String filePath : filePaths) {
                try
                {
                    File f = new File(filePath);
                    uris.add(Uri.fromFile(f));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            dispatchUris(uris);
        }
        return true;
    }

                /**
                 * Shows a prompt with the given reason whose buttons use
                 * PermissionSettingsClickListener and DialogDismissClickListener.
                 */
                void showPermissionDialog(String reason) {
        PermissionUtils.buildDialog(activity,
                "提示",
                reason,
                new PermissionSettingsClickListener(this), new DialogDismissClickListener(this));
    }

    /**
     * Checks requestability first; on grant, CameraPermissionCallback opens the camera or, in
     * video mode, asks for the microphone next.
     */
    public void requestCameraPermission() {
            String[] permissions = new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA
            };

            PermissionListener permissionlistener = new CameraPermissionCallback(this);

        if (!TedPermission.canRequestPermission(activity, permissions)) {
            showPermissionDialog("无法开启相机，请前往设置开启相机与相册权限");
            return;
        }
        TedPermission.with(activity)
                .setPermissionListener(permissionlistener)
                .setPermissions(permissions)
                .check();
    }

    private void dispatchSingle(Uri uri) {
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(uri);
        }
    }

    private void dispatchMulti(Uri[] uris) {
        if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(uris);
        }
    }

    private void dispatchPaths(List<String> paths) {
        if (pathsCallback != null) {
            pathsCallback.onReceiveValue(paths);
        }
    }

    /**
     * With two files, the single callback gets the first URI, the multi callback gets both, and
     * the paths callback gets both paths from Uri.getPath. With none, the single and multi
     * callbacks get null, while the paths callback is cleared without being called.
     */
    private void dispatchUris(ArrayList<Uri> uris) {
        if (uris != null && uris.size() != 0) {
            Log.d("upload", "uriList " + uris.size());
            Uri[] uriArray = new Uri[uris.size()];
            uriArray = uris.toArray(uriArray);
            List<String> filePaths = new ArrayList<String>();
            int i = 0;
            for (Uri u : uris) {
                filePaths.add(u.getPath());
                uriArray[i++] = u;
            }
            dispatchSingle(uriArray[0]);
            dispatchMulti(uriArray);
            dispatchPaths(filePaths);
            resetCallbacks();
        } else {
            dispatchSingle(null);
            dispatchMulti(null);
            resetCallbacks();
        }
    }

}
