/*
 * Positive-button handler for AlertChromeClient's alert dialog. Confirming the result lets the
 * page's blocked alert() return, and nothing else is reported.
 */
package com.callenia.controller;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {

    final AlertChromeClient owner;
    final JsResult result;

    JsAlertOkListener(AlertChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
