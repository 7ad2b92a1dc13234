package com.valririx.activity;

import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the page of a WebViewActivity asks of the app through the bridge. Each call runs on the
 * UI thread through the task that the activity keeps for it; postMessage hands a {method, ...}
 * object to the game.
 */
class JsApi {
    final WebViewActivity activity;

    JsApi(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openAlbum(Object count) {
        // count can be any JS value; text that is not an integer throws NumberFormatException back
        // to the bridge.
        activity.maxSelectCount = Integer.parseInt(String.valueOf(count));
        activity.runOnUiThread(new StoragePermissionTask(activity));
    }

    @JavascriptInterface
    public void openImagePicker(Object count) {
        activity.maxSelectCount = Integer.parseInt(String.valueOf(count));
        // The image picker opens only after the write-storage check.
        activity.runOnUiThread(new StorageWritePermissionTask(activity));
    }

    /** "1" takes a photo, anything else records a video; {type, uploadUrl} uploads the video there. */
    @JavascriptInterface
    public void openCamera(Object arg) {
        // If arg is not an object, options stay empty: uploadUrl becomes "" and the arg's text is
        // the type, so 1 gives "1".
        JSONObject options = arg instanceof JSONObject ? (JSONObject) arg : new JSONObject();
        activity.uploadUrl = options.optString("uploadUrl");
        activity.runOnUiThread(new ChooserPermissionTask(activity, options.optString("type", String.valueOf(arg))));
    }

    /** {url, name}: downloads the image and saves it to the album. */
    @JavascriptInterface
    public void saveImage(Object arg) {
        // An argument that is not a JSONObject throws ClassCastException.
        JSONObject image = (JSONObject) arg;
        // Kept for the save that follows a granted storage request (1004).
        activity.saveImageUrl = image.optString("url");
        activity.saveImageName = image.optString("name");
        activity.runOnUiThread(new DelayedPageLoadTask(activity, activity.saveImageUrl, activity.saveImageName));
    }

    @JavascriptInterface
    public void goBack(Object arg) {
        activity.runOnUiThread(new ActivityRefreshTask(activity));
    }

    @JavascriptInterface
    public void hideExitButton(Object arg) {
        activity.runOnUiThread(new HideViewsTask(activity));
    }

    @JavascriptInterface
    public void close(Object arg) {
        // Closing goes through closeActivity, so the game gets the close event too.
        activity.runOnUiThread(activity::closeActivity);
    }

    @JavascriptInterface
    public void postMessage(Object message) throws JSONException {
        // This runs on the bridge thread, and bad text throws JSONException to the page. The
        // activity also subscribes to JSONObject, so a script or decryptFinished message is acted
        // on there.
        EventBus.getDefault().post(new JSONObject(String.valueOf(message)));
    }
}
