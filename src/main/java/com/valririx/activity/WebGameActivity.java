/*
 * Game variant of WebViewActivity with a fixed portrait layout, a draggable button, and status bar
 * modes chosen from statusMode and dark mode. A "closeGame" page message finishes it with a slide.
 */
package com.valririx.activity;

import android.os.Bundle;

import com.valririx.webview.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebGameActivity extends WebViewActivity {
    @Override
    protected void applyStatusBar(boolean darkMode) {
        // statusMode 0 is full screen whatever the dark mode; 1 is full screen and any other value
        // is not, both picking the LIGHT mode when darkMode is true.
        if (statusMode == 0) {
            setStatusBarMode(StatusBarMode.FULL_SCREEN);
        } else if (statusMode == 1) {
            if (darkMode) {
                setStatusBarMode(StatusBarMode.FULL_SCREEN_LIGHT);
            } else {
                setStatusBarMode(StatusBarMode.FULL_SCREEN_DARK);
            }
        } else if (darkMode) {
            setStatusBarMode(StatusBarMode.NO_FULL_SCREEN_LIGHT);
        } else {
            setStatusBarMode(StatusBarMode.NO_FULL_SCREEN_DARK);
        }

    }

    @Override
    protected void closeActivity() {
        sendEventToJs("close", "close webview");
        // Outside portrait the activity stays open, and the page gets "closeH5" after "close".
        if (portrait) {
            finish();
            overridePendingTransition(R.anim.anim_keep, R.anim.anim_top_to_bottom);
        } else {
            sendEventToJs("closeH5", "close webview");
        }
    }

    /**
     * Always true, so ActivityWebViewClient uses the extend bar rather than the horizontal
     * progress bar for this activity.
     */
    @Override
    public boolean isPortraitLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDragButton(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JSONObject event) {
        try {
            super.onMessageEvent(event);
            // The base handler runs first; a missing "isForwardLandscape" makes getBoolean throw,
            // which is caught and leaves the activity open.
            if (event.has("method") && "closeGame".equals(event.getString("method"))) {
                boolean keepLandscape = event.getBoolean("isForwardLandscape");
                finish();
                if (keepLandscape) {
                    overridePendingTransition(R.anim.anim_keep, R.anim.anim_left_to_right);
                } else {
                    overridePendingTransition(R.anim.anim_keep, R.anim.anim_right_to_left);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
