/*
 * Lets the user take a photo or pick one from the gallery, then sends a resized copy through the
 * system crop activity and reports the cropped file to an ImagePickerCallback. takePhoto and
 * pickFromAlbum wrap a CaptureImageAction or a PickImageAction in a storage-permission check. The
 * host must pass its activity results to handleActivityResult, which routes them by request code:
 * capture and pick results start a CropImageTask, and the crop result deletes the copy and calls
 * onFinished. photoPath, outputUri, photoFile, cropFile and cropOutputUri are shared across these
 * steps, so only one pick can be in progress at a time.
 */
package com.bravinia.bitmap;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bravinia.media.DateFormatter;
import com.bravinia.media.FilePathResolver;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.telmezo.permission.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

public class ImagePicker {
    /**
     * Public and mutable: the width and height passed to BitmapLoader.letterbox for the saved
     * copy, 280 by default.
     */
    public static int MAX_SIZE = 280;

    public static String fallbackTitle = "";
    public static String permissionTitle = "";
    public static String cameraPermissionMessage = "相机没有被授权，无法拍照和扫描二维码，请先授权";
    public static String storagePermissionMessage = "相册没有被授权，无法发送和保存照片，请先授权";
    /**
     * Request codes passed to startActivityForResult; handleActivityResult tells the three steps
     * apart by them.
     */
    public static final int REQUEST_PICK = 800;
    public static final int REQUEST_CAPTURE = 801;
    public static final int REQUEST_CROP = 802;
    /**
     * Requested crop output in pixels, used for both outputX and outputY.
     */
    private static final int OUTPUT_SIZE = 1024;
    /**
     * The camera target set by CaptureImageAction; it is replaced by the parsed photoPath once the
     * capture succeeds.
     */
    Uri outputUri;
    private final BitmapLoader bitmapLoader = new BitmapLoader();
    private File photoFile;//压缩后的图片
    private File cropFile;//裁剪后的图片
    /**
     * Where the crop activity writes; once it is set, grantUriPermissions also grants access to
     * it.
     */
    private Uri cropOutputUri;
    String photoPath = "";
    ImagePickerCallback listener;
    Activity activity;

    /**
     * toUri appends ".fileprovider" to this value, so the manifest must declare a FileProvider
     * under exactly that authority, or getUriForFile throws.
     */
    private String authority;

    public ImagePicker(String authority,Activity activity, ImagePickerCallback listener) {
        this.authority = authority;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Removes only the resized copy; cropFile, which the callback receives, is kept.
     */
    private void deleteTempFile() {
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
    }

    private Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        return null;
    }

    /**
     * Both entry points run their action only after the storage check in checkPermissionAndRun.
     */
    public void takePhoto() {
        checkPermissionAndRun(new CaptureImageAction(this));
    }

    public void pickFromAlbum() {
        checkPermissionAndRun(new PickImageAction(this));
    }

    //FileProvider
    public Uri toUri(File file) {
        Uri uri;
        // From Android N (API 24) on, handing another app a file: Uri throws
        // FileUriExposedException, so a FileProvider content: Uri is used; older versions use the
        // plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    activity,
                    authority + ".fileprovider",
                    file
            );
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * When PermissionUtils.checkPermissions returns true, TedPermission asks for read and write
     * storage, and PermissionResultListener runs the action on a grant. Otherwise PermissionUtils
     * requests storagePermissions directly, and the action does not run from this call.
     */
    public void checkPermissionAndRun(@NonNull PermissionAction paramPermissionAction) {
        if (PermissionUtils.checkPermissions(activity, PermissionUtils.storagePermissions))
        {

            TedPermission.with(activity)
                    .setPermissionListener(new PermissionResultListener(this, paramPermissionAction))
                    .setPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();

        } else {
            PermissionUtils.requestPermissions(activity,PermissionUtils.storagePermissions);
        }
    }

    /**
     * Uses the app's external Pictures directory when the state is "mounted"
     * (Environment.MEDIA_MOUNTED), otherwise the internal files directory; a null directory gives
     * an empty string.
     */
    public String getSaveDir() {
        File saveDir;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            saveDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            saveDir = this.activity.getFilesDir();
        }
        return saveDir != null ? saveDir.getPath() : "";
    }

    /**
     * Grants read and write on paramUri, and on cropOutputUri once it exists, to the package of
     * each activity that matches the intent under MATCH_DEFAULT_ONLY; if nothing matches, nothing
     * is granted.
     */
    void grantUriPermissions(Intent intent, Uri paramUri) {

        List<ResolveInfo> resInfoList = this.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName;

        for (ResolveInfo resolveInfo : resInfoList) {
            packageName = resolveInfo.activityInfo.packageName;

            this.getActivity().grantUriPermission(packageName, paramUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (this.cropOutputUri != null) {
                this.getActivity().grantUriPermission(packageName, this.cropOutputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    public void startActivityForResult2(Intent paramIntent, int paramInt) {
        this.getActivity().startActivityForResult(paramIntent, paramInt);
    }

    /**
     * Loads the source image in the background, saves a resized copy, and moves sourceUri and
     * cropOutputUri to provider addresses; onPostExecute then launches the crop activity on the
     * main thread.
     */
    private class CropImageTask extends AsyncTask<Void, Void, Void> {
        private Uri sourceUri;
        private int width;
        private int height = 0;


        public CropImageTask(Uri uri) {
            sourceUri = uri;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Bitmap bitmap = bitmapLoader.loadOrientedBitmap(activity, sourceUri);
            // A failed load leaves width and height at 0, sourceUri at the original address and
            // cropOutputUri unchanged, and the crop is still launched.
            if (bitmap == null) {
                return null;
            }
            WeakReference<Bitmap> bitmapWeak = new WeakReference<>(bitmap);
            width = bitmapWeak.get().getWidth();
            height = bitmapWeak.get().getHeight();
            long time = System.currentTimeMillis();

            // The pattern has no separator between day and hour, and second resolution means two
            // crops within the same second reuse one file name.
            String date = DateFormatter.format(time, "yyyy-MM-ddHH_mm_ss");
            try {
                File photos = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp");
                if (!photos.exists()) {
                    photos.mkdirs();
                }

                // photoFile is assigned before writing, so deleteTempFile can remove even a partly
                // written copy.
                photoFile = new File(photos, date + ".jpg");
                FileOutputStream fos = new FileOutputStream(photoFile.getAbsolutePath()); //保存的文件路径

                Bitmap letterbox = bitmapLoader.letterbox(bitmapWeak.get(), MAX_SIZE, MAX_SIZE);
                WeakReference<Bitmap> letterboxWeak = new WeakReference<>(letterbox);
                bitmapWeak.clear();
                // Encoded as PNG, for which compress ignores the quality value 80; the file keeps
                // its .jpg name.
                letterboxWeak.get().compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                fos.close();

                letterboxWeak.clear();

                String fileName = "tmp" + System.currentTimeMillis();
                // cropFile is only named here; the crop activity creates it by writing to
                // cropOutputUri.
                cropFile = new File(photos, fileName + ".png");
                // From here on sourceUri points at the resized copy, so the crop works on that
                // copy and not on the original.
                sourceUri = toUri(photoFile);
                cropOutputUri = toUri(cropFile);

            } catch (Exception e) {
                // A failure is only logged, and onPostExecute still runs with whatever fields were
                // set before it.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // This crop action is not part of the public platform API, so whether any app answers
            // depends on the device.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.setDataAndType(sourceUri, "image/*");
            intent.putExtra("crop", true);
            if (width > 0 && height > 0) {
                intent.putExtra("aspectX", width);
                intent.putExtra("aspectY", width);
            } else {
                // Without valid dimensions the crop box is square.
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }

            intent.putExtra("outputX", OUTPUT_SIZE);
            intent.putExtra("outputY", OUTPUT_SIZE);
            intent.putExtra("scale", false);
            // With return-data false, no image comes back in the result Intent; the result is
            // expected at cropOutputUri, that is, in cropFile.
            intent.putExtra("return-data", false);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            // The grant flags reach the output address only through the clip data.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropOutputUri));

            try {

                // If no crop app exists, the ActivityNotFoundException is only logged and no
                // callback fires.
                startActivityForResult2(intent, REQUEST_CROP);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Inner and non-static, so subclasses must be built with picker.super(). A grant runs
     * execute2, while a denial does nothing here, because PermissionResultListener shows the
     * dialogs.
     */
    abstract class PermissionAction implements PermissionListener {

        @Override
        public void onPermissionGranted() {
            execute2();
        }

        public abstract void execute2();

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {

        }
    }

    private void cropImage(Uri uri) {
        new CropImageTask(uri).execute();
    }

    /**
     * A shortcut that treats every result as RESULT_OK.
     */
    public void onResult(int requestCode, Intent arg1) {
        handleActivityResult(requestCode, Activity.RESULT_OK, arg1);
    }

    /**
     * Unknown request codes and cancelled capture or pick results fall through without any
     * callback; only the crop step reports to the listener, with a success flag.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent arg1) {


        // Requires outputUri, which only a capture started by CaptureImageAction sets.
        if (requestCode == REQUEST_CAPTURE && outputUri != null) {//整个裁剪过程需要保存图片源地址和裁剪后的图片地址
            if (resultCode == Activity.RESULT_OK && this.outputUri != null) {
                // Replaces the provider address with the file: path from photoPath, and the crop
                // task loads the image from that address.
                this.outputUri = Uri.parse(this.photoPath);
                this.cropImage(this.outputUri);
                return;
            }

        } else if (requestCode == REQUEST_PICK && arg1 != null && arg1.getData() != null) {

            if (resultCode == Activity.RESULT_OK && arg1 != null && arg1.getData() != null) {
                // The resolver turns the gallery's content address into a file path, and the crop
                // task then reads that file.
                FilePathResolver resolver = FilePathResolver.getInstance();
                FilePathResolver.ResolvedPath resolvedPath = resolver.resolvePath(activity, arg1.getData());

                File file = new File(resolvedPath.path);
                Uri uri = Uri.fromFile(file);
                cropImage(uri);
            }

        } else if (requestCode == REQUEST_CROP) {
            //裁剪成功
            if (resultCode == Activity.RESULT_OK) {
                // The copy is deleted on both outcomes; a cancelled crop still passes cropFile,
                // which the crop activity may not have written.
                deleteTempFile();
                if (listener != null) {
                    listener.onFinished(true, cropFile);
                }
            } else {
                deleteTempFile();
                if (listener != null) {
                    listener.onFinished(false, cropFile);
                }
            }
        }
    }


    /**
     * onStart fires when an action begins, onCancel when the capture or picker activity cannot
     * start, and onFinished with the crop outcome.
     */
    public interface ImagePickerCallback {

        void onStart();

        void onFinished(boolean success, File file);

        void onCancel();
    }
}
