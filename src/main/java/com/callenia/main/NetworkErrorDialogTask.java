/*
 * Runnable that builds and shows an alert saying the network connection failed, with a single
 * confirm button whose CloseClickListener closes the page.
 */
package com.callenia.main;

import android.app.AlertDialog;

class NetworkErrorDialogTask implements Runnable
{
    final ProgramViewActivity activity;

    NetworkErrorDialogTask(ProgramViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("网络连接失败，请稍后再试");
        builder.setPositiveButton("确定", new CloseClickListener(this));

        // Because the dialog is not cancelable, back presses and outside taps cannot dismiss it,
        // and the button is the only way out.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }
}
