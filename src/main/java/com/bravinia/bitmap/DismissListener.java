/*
 * Negative button of the camera-permission dialog built in PermissionResultListener; a click only
 * closes that dialog.
 */
package com.bravinia.bitmap;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final PermissionResultListener owner;
    DismissListener(PermissionResultListener priv) {
        this.owner = priv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
