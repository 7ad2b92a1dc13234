/*
 * Runnable queued on the game GL thread that reports a finished page load, with its URL, to the
 * helper.
 */
package com.callenia.main;

import com.callenia.controller.ProgramViewHelper;

class PageFinishedTask implements Runnable
{
    final ProgramWebViewClient client;
    final String url;

    PageFinishedTask(ProgramWebViewClient client, String url)
    {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run()
    {
        ProgramViewHelper.onPageFinished(this.url);
    }
}
