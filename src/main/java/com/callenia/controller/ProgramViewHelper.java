/*
 * Static entry points for the program view. Calls that change what the view shows are posted as
 * runnables to the main activity's UI thread, while close is posted to the GL thread. The native
 * methods carry events the other way: load, page start and finish, errors, script results and
 * script messages. open stores its callback id before posting the launch.
 */
package com.callenia.controller;

import android.util.Log;

import com.callenia.main.MainGameActivity;
import com.callenia.main.ProgramViewActivity;

public class ProgramViewHelper {
    private static String Tag = "ProgramViewHelper";
    /*
    *程序视图中获得自定义请求头 customUserAgent
    * */
    public static ProgramViewActivity pActivity;
    public static String customUserAgent = "custom-user-agent";
    /*
    *打开小程序浏览器
    * */
    public static void open(String url,int callback ,int style) {
        Log.d(Tag, "url:" + url);

        // Set before posting, so the id is already in place by the time the launch runnable runs.
        ProgramViewHelper.viewDidLoadCallback = callback;
        MainGameActivity.instance.runOnUiThread(new LaunchProgramRunnable(style, url));

    }

    /**
     * Stays -1 until open is first called; each open overwrites it, so only the latest callback id
     * is kept.
     */
    public static int viewDidLoadCallback = -1;

    public static native void viewDidLoad(int callback);

    /**
     * Only stores the agent; whatever reads customUserAgent later picks up the new value.
     */
    public static void setCustomUserAgent(String agent) {
        ProgramViewHelper.customUserAgent = agent;
    }

    public static native void onClose();

    /*关闭小程序*/
    public static void close() {
        // Unlike the setters below, close is posted to the GL thread rather than the UI thread.
        MainGameActivity.instance.runOnGLThread(new ProgramViewCloseRunnable());
    }

    public static void setProgramName(String name) {
        MainGameActivity.instance.runOnUiThread(new ProgramViewDataRunnable(name));
    }
    public static void setProgramIcon(String iconPath) {
        MainGameActivity.instance.runOnUiThread(new ProgramViewNoticeRunnable(iconPath));
    }

    public static void setProgramNameVisible(boolean nameVisible) {
        MainGameActivity.instance.runOnUiThread(new ProgramViewFlagRunnable(nameVisible));
    }
    public static void setProgramIconVisible(boolean iconVisible) {
        MainGameActivity.instance.runOnUiThread(new ProgramViewBooleanRunnable(iconVisible));
    }

    public static void setBtnCloseImage(String closeImage) {
        MainGameActivity.instance.runOnUiThread(new ProgramViewStringRunnable(closeImage));
    }
    /**
     * The callback id is handed to the runnable together with the script; onEvaluateJavaScript
     * reports a result against such an id.
     */
    public static void evaluateJavaScript(final String javaScriptString,final int callback){
        MainGameActivity.instance.runOnUiThread(new ProgramViewTextCodeRunnable(javaScriptString, callback));
    }

    public static native void onPageStarted(String url);
    public static native void onPageFinished(String url);

    public static native void onReceivedError(int errId, String errMsg);

    public static native void onEvaluateJavaScript(int callbackid, String javaScriptResult);//执行结果回调

    public static native void userContentControllerDidReceiveScriptMessage(String message);


}
