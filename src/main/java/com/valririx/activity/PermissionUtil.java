/*
 * Groups the runtime permissions that the page's features need into three sets, with a check and a
 * request for each. A check passes only when every permission in its set is granted. The answer to
 * a request comes back to the activity later, under the request code that was passed.
 */
package com.valririx.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

// Runtime permissions that the page's album, camera and recording requests need.
final class PermissionUtil {
    /**
     * Album access needs both read and write to be granted.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * Recording asks for the camera and the microphone together, so a granted camera alone does
     * not pass hasRecordPermission.
     */
    private static final String[] RECORD = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private PermissionUtil() {
    }

    private static boolean has(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static boolean hasStoragePermission(Activity activity) {
        return has(activity, STORAGE);
    }

    static void requestStoragePermission(Activity activity, int requestCode) {
        // The call returns at once; the result arrives later in the activity's
        // onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, STORAGE, requestCode);
    }

    static boolean hasCameraPermission(Activity activity) {
        return has(activity, CAMERA);
    }

    static void requestCameraPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, CAMERA, requestCode);
    }

    static boolean hasRecordPermission(Activity activity) {
        return has(activity, RECORD);
    }

    static void requestRecordPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, RECORD, requestCode);
    }
}
