package com.valririx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageTest {
    final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(JSONObject event) {
        events.add(event.optString("method") + ":" + event.optString("argStr", event.optString("message")));
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void gamePageLoadsEvaluatesAndCloses() throws Exception {
        Intent intent = new Intent().putExtra("url", "https://h5.test/index.html").putExtra("agent", "game-agent")
                .putExtra("exit", 1).putExtra("name", "Game");
        ActivityController<WebGameActivity> controller = Robolectric.buildActivity(WebGameActivity.class, intent).setup();
        WebGameActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("game-agent", activity.webView.getSettings().getUserAgentString());
        assertEquals("https://h5.test/index.html", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());

        web.getWebViewClient().onPageStarted(activity.webView, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.exitButton.getVisibility());

        EventBus.getDefault().post(new JSONObject().put("method", "script").put("script", "1+1"));
        assertEquals("1+1", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("2");

        activity.exitButton.performClick();
        EventBus.getDefault().post(new JSONObject().put("method", "closeGame").put("isForwardLandscape", true));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(List.of("onPageStarted:https://h5.test/index.html", "onPageFinished:https://h5.test/index.html",
                "script:", "evaluateJavaScriptResult:2", "close:close webview", "closeH5:close webview", "closeGame:",
                "onDestroy:https://h5.test/index.html"), events);
    }
}
