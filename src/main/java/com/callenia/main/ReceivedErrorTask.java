/*
 * Runnable queued on the game GL thread that reports a WebView load error's code and description
 * to the helper.
 */
package com.callenia.main;

import com.callenia.controller.ProgramViewHelper;

class ReceivedErrorTask implements Runnable
{
    final ProgramWebViewClient client;
    final int errorCode;
    final String description;

    ReceivedErrorTask(ProgramWebViewClient client, int errorCode, String description)
    {
        this.client = client;
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public void run()
    {
        ProgramViewHelper.onReceivedError(this.errorCode, this.description);
    }
}
