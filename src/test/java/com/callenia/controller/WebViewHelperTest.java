/*
 * Exercises WebViewHelper by id, the way the game uses it. The test creates a web view, attaches,
 * sizes and places it in design units, and loads content. It checks that page, script and alert
 * events reach the game, then animates the view, queries it from the game thread and removes it. A
 * GameRun keeps the game activity alive during the test and is stopped after it.
 */
package com.callenia.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.callenia.jni.GameRun;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.GameRecorder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {
    private final GameRun run = new GameRun();

    @After
    public void stop() {
        run.stop();
    }

    /** A blocking getter called on the game thread, as the game calls it, answered by the UI thread. */
    private static <T> T fromGame(Callable<T> getter) throws Exception {
        // runOnGLThread queues the getter on the game thread. The getter waits for the UI thread
        // to answer, so the main looper is idled in 5 ms steps until the task is done.
        FutureTask<T> task = new FutureTask<>(getter);
        WebViewHelper.activity.runOnGLThread(task);
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    @Test
    public void viewsById() throws Exception {
        // The first web view in a fresh run gets id 2.
        int id = WebViewHelper.create(0);
        assertEquals(2, id);
        WebView web = WebViewHelper.webViews.get(id);
        ShadowWebView shadow = shadowOf(web);
        WebViewHelper.onEnter(id);
        assertSame(WebViewHelper.activity.getRootLayout(), web.getParent());
        // Size and position are given in a 1136-wide design space and scale by screen.width /
        // 1136. On a 2272-wide screen, for example, 284 becomes 568 pixels and 142 becomes 284.
        WebViewHelper.setContentSize(id, 284, 160);
        WebViewHelper.setPosition(id, 142, 80);
        // One second of looper time lets the size and position apply before they are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebViewHelper.ScreenSize screen = WebViewHelper.getScreenSize();
        assertEquals((int) (284 * (screen.width / 1136)), web.getMeasuredWidth());
        assertEquals(142 * (screen.width / 1136), web.getX(), 0.5);
        WebViewHelper.loadUrl(id, "https://game.test/page");
        assertEquals("https://game.test/page", shadow.getLastLoadedUrl());
        WebViewHelper.loadHTMLString(id, "<p>hi</p>", "ignored");
        assertEquals("<p>hi</p>", shadow.getLastLoadData().data);

        // With the navigation delegate on, onPageFinished is forwarded to the game with the id and
        // url.
        WebViewHelper.setEnableNavigationDelegate(id, true);
        shadow.getWebViewClient().onPageFinished(web, "https://game.test/page");
        assertArrayEquals(new Object[]{id, "https://game.test/page"}, GameRecorder.await("WebViewHelper.onPageFinished"));
        // 9 is a callback id that comes back to the game with the script's result "2".
        WebViewHelper.evaluateJavaScript(id, "1+1", 9);
        assertEquals("1+1", shadow.getLastEvaluatedJavascript());
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertArrayEquals(new Object[]{id, 9, "2"}, GameRecorder.await("WebViewHelper.onEvaluateJavaScript"));
        ((JsBridge) shadow.getJavascriptInterface("JSBridge")).receiveMessageInNative("hello");
        assertArrayEquals(new Object[]{id, "hello"}, GameRecorder.await("WebViewHelper.userContentControllerDidReceiveScriptMessage"));

        // With the UI delegate on, a JS alert shows a dialog. Pressing its positive button
        // releases the JsResult, and the alert text is sent to the game.
        WebViewHelper.setEnableWebViewUIDelegate(id, true);
        boolean[] released = new boolean[1];
        shadow.getWebChromeClient().onJsAlert(web, "https://game.test/page", "note", new JsResult(r -> released[0] = true));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(released[0]);
        assertArrayEquals(new Object[]{id, "note"}, GameRecorder.await("WebViewHelper.onJsAlert"));

        // After 0.5 s of animation and a second of looper time, the game hears onAnimationFinished
        // and translationX equals 568 design units scaled to the screen.
        WebViewHelper.moveViewAnimation(id, 0.5f, 0, 0, 568, 320);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertArrayEquals(new Object[]{id}, GameRecorder.await("WebViewHelper.onAnimationFinished"));
        assertEquals(568 * (screen.width / 1136), web.getTranslationX(), 0.5);

        // canGoBack and isVisible are asked from the game thread through fromGame, as the game
        // asks them.
        assertFalse(fromGame(() -> WebViewHelper.canGoBack(id)));
        shadow.setCanGoBack(true);
        assertTrue(fromGame(() -> WebViewHelper.canGoBack(id)));
        WebViewHelper.setVisible(id, false);
        assertFalse(fromGame(() -> WebViewHelper.isVisible(id)));

        // onExit detaches the view from its parent and drops its id from webViews.
        WebViewHelper.onExit(id);
        assertNull(web.getParent());
        assertNull(WebViewHelper.webViews.get(id));
    }
}
