/*
 * Static glue between the image picker, native code and file storage. openAlbum and openCamera
 * clear iconPaths and start the picker on the UI thread, and initCallback installs
 * ImageSelectCallback to receive the chosen paths. Single selections are wrapped in arrays and
 * queued on the GL thread. compressByLuban and saveToJPEGIcon write compressed or resized JPEGs
 * into the app's files/resources directory. All of these except saveToJPEGIcon need
 * MainGameActivity.instance to be set.
 */
package com.callenia.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.callenia.main.MainGameActivity;
import com.callenia.main.PhotoPickerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import top.zibin.luban.Luban;

public class ImagePickerHelper {

    static String TAG = "ImagePickerHelper";

    /**
     * Shared picker whose paths callback is installed by initCallback.
     */
    public static PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();

    /**
     * Cleared at the start of each album or camera request.
     */
    private static ArrayList<String> iconPaths = new ArrayList<>();

    public static native void userSelectImages(String[] picPaths,String[] jpegPath);

    static void initCallback() {
        photoPickerHelper.setPathsCallback(new ImageSelectCallback());
    }

    /**
     * Sends Luban's output to files/resources and hands path to CompressListener, which gets the
     * result; a null file only logs and returns.
     */
    public static void compressByLuban(File compressFile, String path) {


        if (compressFile == null) {
            Log.d("PhotoPickerHelper","compress file is null");
            return;
        }
        String compressFileDirPath =  MainGameActivity.instance.getFilesDir() + "/resources/";


        String[] paths = new String[iconPaths.size()];
        String[] pathsArray = iconPaths.toArray(paths);
        Luban.with(MainGameActivity.instance)
                .load(compressFile)
                .ignoreBy(0)
                .setTargetDir(compressFileDirPath)
                .setCompressListener(new CompressListener(path))
                .launch();

    }



    /**
     * Clears iconPaths and moves the picker launch onto the UI thread, so it can be called from
     * any thread; types is passed on unchanged.
     */
    public static void openAlbum(int types) {
        Log.d(TAG, "openAlbum");
        iconPaths.clear();
        MainGameActivity.instance.runOnUiThread(new PhotoPickerShowRunnable(types));
    }

    public static void openCamera(){
        Log.d(TAG, "openCamera");
        iconPaths.clear();
        MainGameActivity.instance.runOnUiThread(new PhotoPickerInitRunnable());

    }


    /**
     * Wraps one image path and its JPEG path in one-element arrays and queues them on the GL
     * thread through UserSelectImagesRunnable.
     */
    static void userSelectImage(String image,String jpegPath) {
        String[] imagePaths = new String[1];
        imagePaths[0] = image;

        String[] jpegPaths = new String[1];
        jpegPaths[0] = jpegPath;
        MainGameActivity.instance.runOnGLThread(new UserSelectImagesRunnable(imagePaths, jpegPaths));
    }





    /**
     * Writes a downsampled JPEG, rotated upright from EXIF, to files/resources/<userName>.jpg and
     * returns that path, or null if any step throws; an existing file with that name is
     * overwritten.
     */
    public static String saveToJPEGIcon(Context context,String originPath, String userName) {
        String iconPath = context.getFilesDir() + "/resources/" + userName + ".jpg";
        File iconFile = new File(iconPath);
        Bitmap bm = null;
        int width;
        int height;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originPath,options);

            height = options.outHeight;
            width = options.outWidth;
            Log.d(TAG,"width&height:"+width+" "+height);
            int scale = 1;
            // The factor comes from integer division, and the decoder rounds it down to a power of
            // two: 1024x768 gives 4 and decodes to 256x192, 1000x800 gives 3, used as 2, so
            // 500x400, and 300x200 gives 1, so full size.
            if (width > 256 || height > 256) {
                scale = Math.max(width, height) / 256;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;

            bm = BitmapFactory.decodeFile(originPath,options);

            height = options.outHeight;
            width = options.outWidth;
            Log.d(TAG,">>>>>> width&height:"+width+" "+height);
            // copy returns a mutable ARGB_8888 bitmap; the check below covers a copy that returns
            // null.
            bm= bm.copy(Bitmap.Config.ARGB_8888, true);;

            if(bm == null){
                Log.d(TAG,"bm is null");
                return null;
            }

            // EXIF is optional: if it can't be read, the image is saved without rotation.
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(originPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int angle = 0;
            if(ei != null) {
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                // Only the three pure rotations are handled; mirrored and other orientation values
                // leave angle at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;
                }
            }
            if(angle != 0){
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                        matrix, true);
            }

            FileOutputStream os = new FileOutputStream(iconFile);
            // JPEG quality is 70 out of 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 70, os);
            os.close();
            return iconPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
