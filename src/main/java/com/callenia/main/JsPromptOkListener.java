/*
 * Click listener for a JavaScript prompt's OK button: it confirms the pending JsPromptResult with
 * the EditText's current text, which becomes the value prompt() returns to the page.
 */
package com.callenia.main;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements DialogInterface.OnClickListener
{
    final ProgramChromeClient chromeClient;
    final JsPromptResult result;
    final EditText input;

    JsPromptOkListener(ProgramChromeClient chromeClient, JsPromptResult result, EditText input)
    {
        this.chromeClient = chromeClient;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        result.confirm(input.getText().toString());
    }
}
