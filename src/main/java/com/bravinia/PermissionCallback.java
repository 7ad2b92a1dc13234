/*
 * Handles the outcome of a permission request made for ScannerDialog, and chooses its reaction
 * from the permission array it was built with. A grant whose count matches the storage list's
 * length sets albumGranted and calls canReadCameraDirectory. A grant of exactly CAMERA sets
 * cameraPermissionGranted and starts the preview, and also shows the dialog when canShow allows
 * it. A denial clears a flag according to how many permissions were denied, then asks again for
 * those through PermissionUtils.
 */
package com.bravinia;

import android.Manifest;
import android.util.Log;

import com.gun0912.tedpermission.PermissionListener;
import com.telmezo.permission.PermissionUtils;

import java.util.List;

class PermissionCallback implements PermissionListener {
    final ScannerDialog activity;
    final String[] permissions;

    PermissionCallback(ScannerDialog activity,
                       String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onPermissionGranted() {
        Log.d(ScannerDialog.TAG, "onPermissionGranted  ");
        if (permissions.length == PermissionUtils.storagePermissions.length) {
            activity.albumGranted = true;
            activity.imageHandler.canReadCameraDirectory();
        }
        if (permissions.length == 1 && permissions[0].equals(Manifest.permission.CAMERA)) {
            activity.cameraPermissionGranted = true;
            // Both branches start the preview; canShow decides only whether the dialog is shown as
            // well.
            boolean shouldShow = activity.canShow(activity.dialog);
            if (shouldShow) {
                activity.startPreview();
                activity.dialog.show();
            } else {
                activity.startPreview();
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        Log.d(ScannerDialog.TAG, "onPermissionDenied  ");
        if (deniedPermissions.size() == PermissionUtils.storagePermissions.length) {
            activity.albumGranted = false;
        }
        if (deniedPermissions.size() == 1) {
            activity.cameraPermissionGranted = false;
        }
        PermissionUtils.requestPermissions(activity.activity, deniedPermissions.toArray(new String[deniedPermissions.size()]));
    }
}
