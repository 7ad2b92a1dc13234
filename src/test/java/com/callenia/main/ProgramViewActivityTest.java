/*
 * Takes a mini program through ProgramViewHelper and ProgramViewActivity. Opening with a last
 * argument of 2 must start the landscape activity, and with 1 the portrait one, which the test
 * builds itself from the started intent. It then checks the loaded URL, the user agent, the hidden
 * container and the turning loading dots. After that come the container shown once the page
 * finishes, a script result returned with its id, and the close button reporting to the game and
 * finishing the page. The shared GameRun is stopped after each test.
 */
package com.callenia.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.callenia.controller.ProgramViewHelper;
import com.callenia.jni.GameRun;
import com.lppq312.cs.R;

import org.cocos2dx.lib.GameRecorder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProgramViewActivityTest {
    private final GameRun run = new GameRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void miniProgram() throws Exception {
        // The custom agent is set before opening. The page's agent string is then expected to
        // start with it followed by a dash.
        ProgramViewHelper.setCustomUserAgent("fish");
        ProgramViewHelper.open("https://game.test/mini", 7, 2);
        assertEquals(ProgramViewLandscapeActivity.class.getName(), shadowOf(run.activity).getNextStartedActivity().getComponent().getClassName());
        ProgramViewHelper.open("https://game.test/mini", 7, 1);
        Intent intent = shadowOf(run.activity).getNextStartedActivity();
        // Robolectric only records the started intent and does not launch it. The portrait page is
        // therefore built from that intent and taken through setup here.
        ActivityController<ProgramViewActivity> controller = Robolectric.buildActivity(ProgramViewActivity.class, intent).setup();
        ProgramViewActivity page = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        // The game must be told the page loaded, with the second argument given to open, 7.
        assertArrayEquals(new Object[]{7}, GameRecorder.await("ProgramViewHelper.viewDidLoad"));

        // webView is private to the page, so it is read by reflection to reach its shadow.
        WebView web = ReflectionHelpers.getField(page, "webView");
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://game.test/mini", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().startsWith("fish-"));
        View container = (View) web.getParent();
        // Until the page finishes, the web view's parent container must stay GONE.
        assertEquals(View.GONE, container.getVisibility());
        // the loading dots take turns while the page loads
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.dot_focus, shadowOf(page.dotViews.get(page.dotIndex).getBackground()).getCreatedFromResId());

        // Page finish is simulated by calling the client directly. The game must receive the URL
        // and the container must become visible.
        shadow.getWebViewClient().onPageFinished(web, "https://game.test/mini");
        assertArrayEquals(new Object[]{"https://game.test/mini"}, GameRecorder.await("ProgramViewHelper.onPageFinished"));
        assertEquals(View.VISIBLE, container.getVisibility());

        ProgramViewHelper.evaluateJavaScript("document.title", 3);
        shadowOf(Looper.getMainLooper()).idle();
        // The script result is delivered through the shadow's last callback. It must reach the
        // game paired with the id 3 passed to evaluateJavaScript.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("\"Mini\"");
        assertArrayEquals(new Object[]{3, "\"Mini\""}, GameRecorder.await("ProgramViewHelper.onEvaluateJavaScript"));

        page.findViewById(R.id.program_close).performClick();
        assertArrayEquals(new Object[0], GameRecorder.await("ProgramViewHelper.onClose"));
        // The page is not expected to be finishing at once after the close click. The test polls
        // up to 100 times at 10 ms, about one second, before asserting.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) Thread.sleep(10);
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
