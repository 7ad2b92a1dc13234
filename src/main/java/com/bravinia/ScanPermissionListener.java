/*
 * Reacts to a TedPermission check for the activity. A grant sets permissionGranted and applies the
 * screen orientation, and a denial clears the flag.
 */
package com.bravinia;

import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

class ScanPermissionListener implements PermissionListener {
    final CodeScanAutoActivity activity;
    ScanPermissionListener(CodeScanAutoActivity priv) {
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
        // The denied list is shown only on the first denial, because permissionRequested is set
        // right after and stays true for later calls.
        if (!activity.permissionRequested) {
            activity.showWarning("" + deniedPermissions.toString());
        }
        activity.permissionRequested = true;
    }
}
