/*
 * Static API that manages numbered WebViews. Each call posts a Runnable to the main activity's UI
 * thread, and the tasks look views up by index in the shared webViews array. The getters block the
 * caller until the posted task calls notify on the activity, then return the value the task wrote
 * into a result array or list. Positions and sizes arrive in design units and are scaled to real
 * screen pixels here before being posted.
 */
package com.callenia.controller;

import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.callenia.main.MainGameActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class WebViewHelper {

    /**
     * Captured once when the class initializes, so MainGameActivity.instance must be set before
     * any member is first used; it is also the monitor for the blocking getters.
     */
    static MainGameActivity activity = MainGameActivity.instance;
    static final String TAG = "WebViewHelper";

    /**
     * Keyed by the index that create returns; the tasks read views from it on the UI thread.
     */
    static SparseArray<WebView> webViews = new SparseArray<WebView>();
    static SparseArray<ProgressBar> progressBars = new SparseArray<ProgressBar>();
    /**
     * Default design resolution is 1136x640; setDesignSize replaces it, and the real screen size
     * is divided by it in setPosition and setContentSize.
     */
    static float DesignWidth = 1136;
    static float DesignHeight = 640;

    static native void onAnimationFinished(int index);

    static native void onJsAlert(int index, String alert);

    static native void onJsConfirm(int index, String message, boolean yes);

    static native void onJsPrompt(int index, String prompt, String defaultText);

    static native void onPageStarted(int index, String url);

    static native void onPageFinished(int index, String url);

    static native void onReceivedError(int index, int errCode, String errMsg);

    static native void onEvaluateJavaScript(int index, int returnValue,
                                            String message);

    public static native void userContentControllerDidReceiveScriptMessage(
            int index, String message);

    /**
     * Only affects setPosition and setContentSize calls made afterwards; views already placed keep
     * their pixels.
     */
    public static void setDesignSize(float width, float height) {
        Log.d(TAG, "setDesignSize:" + width + " " + height);
        DesignWidth = width;
        DesignHeight = height;
    }

    /**
     * Plain holder for a width and height in pixels, as floats.
     */
    public static class ScreenSize {
        public float width;
        public float height;

        public ScreenSize(float width, float height) {
            super();
            this.width = width;
            this.height = height;
        }

    }

    /**
     * Incremented before use, so the first tag handed out is 2.
     */
    private static int viewTag = 1;

    /**
     * Holds the activity monitor while posting; wait releases it so the UI task can enter its
     * synchronized block and notify. The caller then reads the slot, which stays false for an
     * index with no view. An interruption is swallowed and the slot's current value is returned.
     * Called on the UI thread, runOnUiThread runs the task at once, before wait, so nothing would
     * wake the caller.
     */
    public static boolean canGoBack(int index) {
        boolean ret[] = new boolean[1];
        CanGoBackTask2 task = new CanGoBackTask2(index, ret);
        synchronized (activity) {
            activity.runOnUiThread(task);
            try {
                activity.wait();
            } catch (Exception e) {
            }
        }
        return ret[0];
    }

    /**
     * Same blocking handshake as canGoBack, but reads canGoForward.
     */
    public static boolean canGoForward(int index) {
        boolean ret[] = new boolean[1];
        CanGoForwardTask task = new CanGoForwardTask(index, ret);
        synchronized (activity) {
            activity.runOnUiThread(task);
            try {
                activity.wait();
            } catch (Exception e) {
            }
        }
        return ret[0];
    }

    /**
     * Synchronized on the class so that concurrent callers get distinct tags. The tag is returned
     * before the UI thread has created the view, so calls made right after may find no view and do
     * nothing.
     */
    public static synchronized int create(int cacheMode) {
        viewTag += 1;
        int tag = viewTag;
        CreateWebViewTask2 task = new CreateWebViewTask2(cacheMode, tag);
        activity.runOnUiThread(task);
        return tag;
    }

    /**
     * Blocks the same way as canGoBack; the slot starts at 0.0 and keeps that value if the task
     * writes nothing.
     */
    static public double estimatedProgress(int index) {
        double progress[] = new double[1];
        GetProgressRunnable task = new GetProgressRunnable(index, progress);
        synchronized (activity) {
            activity.runOnUiThread(task);
            try {
                activity.wait();
            } catch (Exception e) {
            }
        }
        return progress[0];
    }

    /**
     * Returns without waiting for the script to run; tag is handed to the posted task together
     * with the script.
     */
    public static void evaluateJavaScript(int index, String javaScriptString,
                                          int tag) {
        EvaluateJsRunnable task = new EvaluateJsRunnable(index,
                javaScriptString, tag);
        activity.runOnUiThread(task);
    }

    /**
     * Tries Display.getRealMetrics by reflection, which gives the full display size including
     * system bars; if the lookup or call fails, it falls back to the resource display metrics.
     * Runs on the calling thread.
     */
    public static ScreenSize getScreenSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        float width, height;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            DisplayMetrics dm2 = activity.getResources().getDisplayMetrics();
            width = dm2.widthPixels;
            height = dm2.heightPixels;
        }
        return new ScreenSize(width, height);
    }

    public static void goBack(int index) {
        activity.runOnUiThread(new GoBackTask2(index));
    }

    public static void goForward(int index) {
        activity.runOnUiThread(new GoForwardTask(index));
    }

    /**
     * Blocks the same way as canGoBack; returns false when nothing writes the slot.
     */
    public static boolean isVisible(int index) {
        boolean ret[] = new boolean[1];
        CheckVisibleTask task = new CheckVisibleTask(index, ret);
        synchronized (activity) {
            activity.runOnUiThread(task);
            try {
                activity.wait();
            } catch (Exception e) {
            }
        }
        return ret[0];
    }


    public static void loadFileURL(final int index, final String url,
                                   final String tag) {
        activity.runOnUiThread(new LoadFileUrlTask(index, url));
    }

    public static void loadHTMLString(final int index, final String html,
                                      final String baseurl) {
        activity.runOnUiThread(new LoadHtmlTask(index, html));
    }

    public static void loadUrl(final int index, final String url) {
        Log.d(TAG, "------loadUrl:" );
        activity.runOnUiThread(new LoadUrlTask(index, url));
    }

    /**
     * x, y, width and height are passed unscaled, unlike setPosition and setContentSize, and
     * duration is passed last.
     */
    public static void moveViewAnimation(final int index, float duration, float x,
                                         float y, float width, float height) {

        TranslateAnimRunnable runnable = new TranslateAnimRunnable(index, x, y,
                width, height, duration);

        activity.runOnUiThread(runnable);
    }

    public static void onEnter(int index) {
        activity.runOnUiThread(new EnterWebViewTask(index));
    }

    public static void onExit(int index) {
        activity.runOnUiThread(new DestroyWebViewTask(index));
    }

    public static void reload(int index) {
        activity.runOnUiThread(new ReloadWebViewTask(index));
    }

    public static void removeLoadingActivity(int index) {
        activity.runOnUiThread(new HideLoadingTask(index));
    }

    public static void setBackgroundColor(int index, int r, int g, int b, int alpha) {
        activity.runOnUiThread(new SetBackgroundColorTask(index, alpha, r, g, b));
    }

    /**
     * Converts design units to pixels. Example: width 568 on a 2272-pixel-wide screen with design
     * width 1136 gives unitW 2 and 1136 pixels. Width and height scale independently, so a screen
     * whose aspect differs from the design stretches the view. The unscaled size is passed to the
     * task as well.
     */
    public static void setContentSize(int index, float width, float height) {

        ScreenSize size = getScreenSize();
        float designWidth, deisgnHeight;
        float realWidth, realHeight;
        float unitW, unitH;
        designWidth = DesignWidth;
        deisgnHeight = DesignHeight;
        realWidth = size.width;
        realHeight = size.height;
        unitW = realWidth / designWidth;
        unitH = realHeight / deisgnHeight;
        activity.runOnUiThread(new SetContentSizeTask(index, width, height, width * unitW, height * unitH));
    }

    public static void setEnableNavigationDelegate(int index, boolean enable) {
        activity.runOnUiThread(new WebViewClientSetter(index, enable));
    }

    public static void setEnableWebViewUIDelegate(int index, boolean enable) {
        activity.runOnUiThread(new SetChromeClientTask(index, enable));
    }

    public static void setOpaque(int index, boolean opaque) {
        activity.runOnUiThread(new SetBackgroundTask(index, opaque));
    }

    /**
     * Same design-to-pixel scaling as setContentSize. Example: y 320 with design height 640 on a
     * 1080-pixel-tall screen gives unitH 1.6875 and 540 pixels.
     */
    public static void setPosition(int index, float x, float y) {
        ScreenSize size = getScreenSize();
        float designWidth, deisgnHeight;
        float realWidth, realHeight;
        float unitW, unitH;
        designWidth = DesignWidth;
        deisgnHeight = DesignHeight;
        realWidth = size.width;
        realHeight = size.height;
        unitW = realWidth / designWidth;
        unitH = realHeight / deisgnHeight;
        activity.runOnUiThread(new SetPositionTask(index, x * unitW, y * unitH));
    }

    public static void setUserInteractionEnabled(int index, boolean _enable) {
        activity.runOnUiThread(new SetUserInteractionTask(index, _enable));
    }

    public static void setVisible(int index, boolean visible) {

        activity.runOnUiThread(new SetVisibleTask(index, visible));
    }

    public static void showLoadingActivity(int index) {
        activity.runOnUiThread(new ShowLoadingTask(index));
    }

    public static void stopLoading(int index) {
        activity.runOnUiThread(new StopLoadingTask(index));

    }

    /**
     * Blocks the same way as canGoBack but collects into a list; returns the first entry, or an
     * empty string if the list is still empty after the wait.
     */
    public static String title(int index) {
        ArrayList<String> results = new ArrayList<String>();
        GetTitleRunnable task = new GetTitleRunnable(index, results);
        synchronized (activity) {
            activity.runOnUiThread(task);
            try {
                activity.wait();
            } catch (Exception e) {
            }
        }
        if (results.size() != 0) {
            return results.get(0);
        }

        return "";
    }


    /**
     * Same as title, but for the current url.
     */
    public static String url(int index) {
        ArrayList<String> results = new ArrayList<String>();
        GetUrlRunnable task = new GetUrlRunnable(index, results);
        synchronized (activity) {
            activity.runOnUiThread(task);
            try {
                activity.wait();
            } catch (Exception e) {
            }
        }
        if (results.size() != 0) {
            return results.get(0);
        }
        return "";
    }


}
