/*
 * Click handler for the storage dialog's cancel button that does nothing.
 */
package com.telmezo.permission;

import android.content.DialogInterface;

final class StorageCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
