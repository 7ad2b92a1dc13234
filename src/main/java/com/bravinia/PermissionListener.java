package com.bravinia;


import java.util.List;

class PermissionListener implements com.gun0912.tedpermission.PermissionListener {
    final CodeScanAutoActivity activity;
    PermissionListener(CodeScanAutoActivity priv) {
        this.activity = priv;
    }

    @Override
    public void onPermissionGranted() {
        activity.permissionGranted = true;
        //更多关于屏幕方向添加参数看ActivityInfo信息
        activity.applyOrientation();

    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        activity.permissionGranted = false;
        if (!activity.permissionRequested) {
            activity.showWarning("" + deniedPermissions.toString());
        }
        activity.permissionRequested = true;
    }
}
