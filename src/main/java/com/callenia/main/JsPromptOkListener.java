package com.callenia.main;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptOkListener implements DialogInterface.OnClickListener
{
    final ProgramChromeClient chromeClient;
    final JsPromptResult result;

    JsPromptOkListener(ProgramChromeClient chromeClient, JsPromptResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Releases the page's waiting prompt() through confirm(). The dialog cannot be closed any
        // other way.
        result.confirm();
    }
}
