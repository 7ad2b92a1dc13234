/*
 * OK button listener for a JavaScript confirm dialog; confirming the JsResult makes the page's
 * confirm() return true and lets its script continue.
 */
package com.callenia.main;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener
{
    final ProgramChromeClient chromeClient;
    final JsResult result;

    JsConfirmOkListener(ProgramChromeClient chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        result.confirm();
    }
}
