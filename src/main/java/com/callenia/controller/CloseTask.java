/*
 * Runnable that forwards a close request to Webview2Helper.onClose when it runs.
 */
package com.callenia.controller;

final class CloseTask implements Runnable
{
    CloseTask()
    {
    }

    public void run()
    {
        Webview2Helper.onClose();
    }
}
