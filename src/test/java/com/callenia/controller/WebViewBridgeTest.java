/*
 * Drives WebViewBridge inside a running GameRun and checks two things for each overlay call: what
 * it does to the WebView, and what it reports back to the game under GameRun.told codes. The first
 * test takes one overlay through creation, page finish, reload, the back key, hiding and removal.
 * It then sets up a scaled overlay, whose geometry comes from its own base size, and checks how
 * that overlay's WebViewClient routes links. The second test stops a game and starts a new one,
 * then checks that a fresh overlay attaches to the new activity's window.
 */
package com.callenia.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.callenia.jni.GameRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
    /**
     * The second test replaces this field, so stop() always stops whichever game is current.
     */
    private GameRun run = new GameRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void overlayOverTheGame() throws Exception {
        WebViewBridge bridge = run.activity.getController();
        DisplayMetrics dm = bridge.activity.getResources().getDisplayMetrics();
        // The test's scale is the larger of width/1136 and height/640; on a 2272x1280 screen both
        // give 2, so the 568-wide overlay becomes 1136 px.
        float scale = Math.max(dm.widthPixels / 1136f, dm.heightPixels / 640f);
        // The comma-separated fields run url, x, y, width, height, flag; the asserts below show
        // the width is scaled while x = 10 is placed as given.
        bridge.createWebView("https://game.test/a,10,20,568,320,1");
        assertEquals("", GameRun.told(30006));
        WebView web = bridge.webView;
        assertEquals((int) (568 * scale), web.getLayoutParams().width);
        assertEquals(10f, web.getX(), 0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://game.test/a", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, "https://game.test/a");
        assertEquals("", GameRun.told(30007));

        // A reload is reported under 30005 with "0" rather than an empty argument.
        bridge.reloadPage();
        assertEquals("0", GameRun.told(30005));
        shadow.setCanGoBack(true);
        // The page can go back, so the back key goes back in the WebView instead of leaving the
        // activity.
        run.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());

        bridge.setVisibility("0");
        assertEquals(View.GONE, web.getVisibility());
        bridge.removeWebView();
        assertEquals("", GameRun.told(30004));
        assertNull(bridge.webView);
        // Removal both clears the bridge's field and detaches the old view from its parent.
        assertEquals(null, web.getParent());

        // the scaled overlay takes its own base size, and routes links by scheme
        bridge.createScaledWebView("https://game.test/b,100,50,200,100,0,400,200");
        web = bridge.webView;
        assertEquals(100 * (dm.widthPixels / 400f), web.getX(), 0.01);
        assertEquals((int) (100 * (dm.heightPixels / 200f)), web.getLayoutParams().height);
        // Resizing keeps the 400x200 base, so a width of 100 on an 800-px-wide screen comes to 200
        // px.
        bridge.scaleSize("100,100,400,200");
        assertEquals((int) (100 * (dm.widthPixels / 400f)), web.getLayoutParams().width);

        ShadowActivity activity = shadowOf(bridge.activity);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // An https link returns true and is loaded into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://game.test/next"));
        assertEquals("https://game.test/next", shadowOf(web).getLastLoadedUrl());
        // The intent: URL names a component, yet the started intent has none and gains
        // CATEGORY_BROWSABLE, so the page cannot choose the target class.
        client.shouldOverrideUrlLoading(web, "intent://pay#Intent;scheme=alipays;component=x.y/.Z;end");
        Intent intent = activity.getNextStartedActivity();
        assertNull(intent.getComponent());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        // Any other non-http scheme is handed out as a plain ACTION_VIEW intent.
        client.shouldOverrideUrlLoading(web, "weixin://dl/business/");
        assertEquals(Intent.ACTION_VIEW, activity.getNextStartedActivity().getAction());
        bridge.openUrlInBrowser("https://game.test/out");
        assertEquals("https://game.test/out", activity.getNextStartedActivity().getDataString());
    }

    @Test
    public void reopenedGameShowsItsWebViewsOnTheNewScreen() throws Exception {
        // The first game creates its controller before stopping, so the restarted game must not
        // reuse that stale screen.
        run.activity.getController();
        run.stop();
        run = new GameRun();
        WebViewBridge bridge = run.activity.getController();
        // layout values without the trailing flag
        bridge.createWebView("https://game.test/c,10,20,568,320");
        // The overlay must hang under the new activity's decor view, not the stopped one.
        assertSame(run.activity.getWindow().getDecorView(), bridge.webView.getRootView());
        assertEquals(10f, bridge.webView.getX(), 0);
    }
}
