/*
 * Dialog button listener that calls clickClose with a null argument on the activity owned by the
 * network-error dialog task.
 */
package com.callenia.main;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener
{
    final NetworkErrorDialogTask dialogTask;

    CloseClickListener(NetworkErrorDialogTask dialogTask)
    {
        this.dialogTask = dialogTask;
    }
    //点击对话框确定后，关闭页面
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogTask.activity.clickClose(null);
    }
}
