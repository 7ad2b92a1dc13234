package com.bravinia;

import com.gun0912.tedpermission.c_2;

import java.util.List;

class PermissionListener implements c_2 {
    final CodeScanAutoActivity activity;
    PermissionListener(CodeScanAutoActivity priv) {
        this.activity = priv;
    }

    @Override
    public void a() {
        activity.permissionGranted = true;
        //更多关于屏幕方向添加参数看ActivityInfo信息
        activity.applyOrientation();

    }

    @Override
    public void a(List<String> deniedPermissions) {
        activity.permissionGranted = false;
        if (!activity.permissionRequested) {
            activity.showWarning("" + deniedPermissions.toString());
        }
        activity.permissionRequested = true;
    }
}
