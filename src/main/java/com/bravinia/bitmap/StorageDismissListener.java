/*
 * Negative button of the storage-permission dialog built in PermissionResultListener; a click only
 * closes that dialog.
 */
package com.bravinia.bitmap;

import android.content.DialogInterface;

class StorageDismissListener implements DialogInterface.OnClickListener {
    final PermissionResultListener owner;
    StorageDismissListener(PermissionResultListener priv) {
        this.owner = priv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
