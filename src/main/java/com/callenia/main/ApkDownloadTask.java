/*
 * Runs on the activity's handler: clears the busy flag, starts an ApkController with the given
 * arguments, and removes any further posts of this same runnable.
 */
package com.callenia.main;

import com.callenia.controller.ApkController;

class ApkDownloadTask implements Runnable
{
    final BaseGameActivity.MessageHandler owner;
    final String args;

    ApkDownloadTask(BaseGameActivity.MessageHandler owner, String args)
    {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        BaseGameActivity obj = owner.activity;
        obj.busy = false;
        new ApkController(obj,args);
        owner.activity.handler.removeCallbacks(this);
    }
}
