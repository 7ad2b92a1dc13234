/*
 * Negative-button handler for prompt dialogs. Cancelling makes the page's prompt() return null,
 * and unlike the confirm handlers it reports nothing to WebViewHelper.
 */
package com.callenia.controller;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener {

    final WebChromeClientHandler owner;
    final JsPromptResult result;

    JsPromptCancelListener(WebChromeClientHandler owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
