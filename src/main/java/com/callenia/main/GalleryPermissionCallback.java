/*
 * Listens for the camera and storage permission request from
 * PhotoPickerHelper.requestGalleryPermission: on grant it opens the gallery picker, and on denial
 * it shows the helper's dialog that points the user to settings.
 */
package com.callenia.main;

import com.callenia.util.LogUtil;
import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

class GalleryPermissionCallback implements PermissionListener {
    final PhotoPickerHelper photoHelper;

    GalleryPermissionCallback(PhotoPickerHelper photoHelper) {
        this.photoHelper = photoHelper;
    }

    @Override
    public void onPermissionGranted() {
        LogUtil.log("onPermissionGranted");
        photoHelper.openGallery();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        LogUtil.log("deniedPermissions");
        photoHelper.showPermissionDialog("无法使用相册，请前往设置开启相机与相册访问权限");
    }
}
