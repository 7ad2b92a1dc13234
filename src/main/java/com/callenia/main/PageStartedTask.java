/*
 * Runnable queued on the game GL thread that reports the start of a page load, with its URL, to
 * the helper.
 */
package com.callenia.main;

import com.callenia.controller.ProgramViewHelper;

class PageStartedTask implements Runnable
{
    final ProgramWebViewClient client;
    final String url;

    PageStartedTask(ProgramWebViewClient client, String url)
    {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run()
    {
        ProgramViewHelper.onPageStarted(this.url);
    }
}
