/*
 * Bridges a TedPermission check to an ImagePicker.PermissionAction. A grant runs the action, and
 * each denied camera or storage permission opens a PermissionUtils dialog whose buttons open
 * settings or dismiss it.
 */
package com.bravinia.bitmap;

import android.Manifest;

import com.gun0912.tedpermission.PermissionListener;
import com.telmezo.permission.PermissionUtils;

import java.util.List;

class PermissionResultListener implements PermissionListener {
    final ImagePicker picker;
    final ImagePicker.PermissionAction action;
    PermissionResultListener(ImagePicker priv, ImagePicker.PermissionAction paramPermissionAction) {
        this.picker = priv;
        this.action = paramPermissionAction;
    }

    @Override
    public void onPermissionGranted() {
        this.action.onPermissionGranted();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        // Loops over every denied entry, so denying both read and write storage builds two storage
        // dialogs.
        for (int i = 0;i < deniedPermissions.size(); i ++ ){
            String permission = deniedPermissions.get(i);

            // Camera and storage take their messages from ImagePicker's public static strings, and
            // any other denied permission name opens no dialog.
            if (permission.equals(Manifest.permission.CAMERA)) {
                //请在应用管理页面打开相机权限
                PermissionUtils.buildDialog(this.picker.activity, ImagePicker.permissionTitle,
                        ImagePicker.cameraPermissionMessage,
                        new CameraSettingsListener(this),
                        new DismissListener(this));
            } else  if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //请在应用管理页面打开存相册权限
                PermissionUtils.buildDialog(this.picker.activity, ImagePicker.permissionTitle,
                        ImagePicker.storagePermissionMessage,
                        new StorageSettingsListener(this),
                        new StorageDismissListener(this));
            }
        }

    }
}
