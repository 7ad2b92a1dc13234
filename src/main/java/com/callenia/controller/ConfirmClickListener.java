/*
 * Dialog button handler built by AlertWebChromeClient that confirms the pending JavaScript alert
 * so the page's alert call can return.
 */
package com.callenia.controller;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener{
    final AlertWebChromeClient owner;
    final JsResult result;

    ConfirmClickListener(AlertWebChromeClient owner, JsResult result){
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The JsResult must be confirmed or cancelled, or the page stays blocked on the alert.
        result.confirm();
    }
}
