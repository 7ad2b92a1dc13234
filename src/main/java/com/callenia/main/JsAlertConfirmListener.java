/*
 * Button listener for a JavaScript alert dialog that confirms the pending JsResult so the page's
 * alert call returns, then logs the alert text under the activity's tag.
 */
package com.callenia.main;

import android.content.DialogInterface;
import android.util.Log;
import android.webkit.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener
{
    final ProgramChromeClient chromeClient;
    final JsResult result;
    final String message;

    JsAlertConfirmListener(ProgramChromeClient chromeClient, JsResult result, String message)
    {
        this.chromeClient = chromeClient;
        this.result = result;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // WebView keeps the page's script waiting until confirm or cancel is called on this
        // result.
        result.confirm();
        Log.d(ProgramViewActivity.TAG, "onJsAlert:" + message);
    }
}
