/*
 * Object exposed to page JavaScript. receiveMessageInNative logs each message and forwards it to
 * the game's GL thread in a ScriptMessageRunnable. That runnable chooses the receiver by whether
 * programActivity was set.
 */
package com.callenia.controller;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.callenia.main.MainGameActivity;
import com.callenia.main.ProgramViewActivity;

public class JsBridge {
    int viewId;
    private MainGameActivity gameActivity;
    ProgramViewActivity programActivity;

    public JsBridge(int viewId, MainGameActivity mainGameActivity) {
        this.viewId = viewId;
        this.gameActivity = mainGameActivity;
    }

    /**
     * The annotation makes this method callable from the page's script.
     */
    @JavascriptInterface
    public void receiveMessageInNative(String message) {
        Log.d("Testing", message);
        this.gameActivity.runOnGLThread(new ScriptMessageRunnable(this, message));
    }

    /**
     * With this constructor programActivity is set and viewId stays 0, so messages go to
     * ProgramViewHelper.
     */
    public JsBridge(ProgramViewActivity programViewActivity, MainGameActivity mainGameActivity){
        this.programActivity = programViewActivity;
        this.gameActivity = mainGameActivity;
    }
}
