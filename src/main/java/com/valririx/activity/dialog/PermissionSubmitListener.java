/*
 * Click handler for the permission dialog's submit button: it sends the user to this app's system
 * settings and then closes the dialog.
 */
package com.valririx.activity.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class PermissionSubmitListener implements View.OnClickListener {
    final PermissionDialog dialog;

    PermissionSubmitListener(PermissionDialog permissionDialog) {
        this.dialog = permissionDialog;
    }

    @Override
    public void onClick(View view) {
        // Opens this app's settings page, where the blocked permission can be granted.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", dialog.context.getPackageName(), null));
        // The new-task flag lets the settings page start even when the dialog's context is not an
        // activity.
        dialog.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The dialog is dismissed once the settings page has been started, so it does not wait for
        // the user to return.
        dialog.dismiss();
    }
}
