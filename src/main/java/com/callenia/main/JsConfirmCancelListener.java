/*
 * Cancel button listener for a JavaScript confirm dialog; cancelling the JsResult makes the page's
 * confirm() return false and lets its script continue.
 */
package com.callenia.main;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener
{
    final ProgramChromeClient chromeClient;
    final JsResult result;

    JsConfirmCancelListener(ProgramChromeClient chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        result.cancel();
    }
}
