/*
 * Answers an ExitDialog for WebViewActivity through closeActivity or the activity's handler. 15000
 * ms is 15 seconds, and each cancel queues its own delayed message, so two cancels queue two
 * messages.
 */
package com.valririx.activity;

import com.valririx.activity.dialog.ExitDialog.ExitCallback;

// 提示框回调：确定则关闭页面，取消则15秒后再发送消息9
class ReloadDialogListener implements ExitCallback {
    final WebViewActivity activity;

    ReloadDialogListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onConfirm() {
        activity.closeActivity();
    }

    @Override
    public void onCancel() {
        activity.handler.sendEmptyMessageDelayed(9, 15000);
    }
}
