package com.callenia.main;

import com.callenia.controller.ApkController;

class ShowCodeScanTask implements Runnable
{
    final BaseGameActivity.MessageHandler owner;
    final String code;

    ShowCodeScanTask(BaseGameActivity.MessageHandler owner, String code)
    {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        BaseGameActivity obj = owner.activity;
        // busy is reset before ApkController is constructed with the scanned code.
        obj.busy = false;
        // Only the constructor's effects matter. The instance is not kept.
        new ApkController(obj,code);
        // Drops any further queued posts of this task.
        owner.activity.handler.removeCallbacks(this);
    }
}
