/*
 * Cancel button listener for a JavaScript prompt dialog; cancelling the JsPromptResult makes the
 * page's prompt() return null, and no entered text is sent back.
 */
package com.callenia.main;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener
{
    final ProgramChromeClient chromeClient;
    final JsPromptResult result;

    JsPromptCancelListener(ProgramChromeClient chromeClient, JsPromptResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        result.cancel();
    }
}
