/*
 * Runs each Webview2Helper job as the game would: the static settings, opening a page as a
 * WebViewActivity or as a fragment inside MainGameActivity, the page's JavaScript bridge calls,
 * camera, video upload, image saving and file choosing. It also covers the update package being
 * downloaded and unzipped and the local files being served. Callbacks to the game are read with
 * told(), which waits on GameRecorder. Local HttpServers from serve() stand in for remote hosts.
 * startGame resets the static helper settings and stopGame clears the static update list, so no
 * test inherits another's state.
 */
package com.valririx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;

import com.callenia.controller.Webview2Helper;
import com.callenia.main.MainGameActivity;
import com.sun.net.httpserver.HttpServer;
import com.valririx.webview.R;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.cocos2dx.lib.GameRecorder;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Each job as the game runs it: Webview2Helper's settings and open, the page's events to the natives. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * A fresh game activity is built and set up for every test.
     */
    ActivityController<MainGameActivity> game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(MainGameActivity.class).setup();
        // The helper settings are static, so every test starts from the same fragment,
        // orientation, button and confirmation choices.
        GameRecorder.clear();
        Webview2Helper.setUseFragment(false);
        Webview2Helper.setOrientation(2);
        Webview2Helper.setButtonCloseStyle(1);
        Webview2Helper.setCloseSecondConfirmation(false);
        Webview2Helper.setButtonDraggableVisibleLoading(false);
    }

    @After
    public void stopGame() {
        game.destroy();
        // The destroyed activity is taken off the default EventBus, so the bus holds no subscriber
        // from a finished test.
        EventBus.getDefault().unregister(game.get());
        // openPackagedPage adds to this static list, so it is emptied after each test.
        Webview2Helper.clearListForUpdatePackageURL();
    }

    /** What the game was told last under that name, waiting for the game thread. */
    static String told(String name) throws InterruptedException {
        // Arrays.toString yields "[a, b]", or "[]" for a call with no arguments, which is the form
        // the asserts compare against.
        return Arrays.toString(GameRecorder.await("Webview2Helper." + name));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    WebViewActivity open(String url) throws Exception {
        Webview2Helper.open(url);
        // The helper starts the activity from a posted task, so the looper is idled before the
        // intent is read. The class is taken from the intent because the helper may choose a
        // subclass.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        return (WebViewActivity) Robolectric.buildActivity((Class) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    static void load(WebViewActivity page) {
        ShadowWebView web = shadowOf(page.webView);
        // A load is simulated by calling onPageStarted and then onPageFinished with the URL the
        // WebView was last told to load.
        web.getWebViewClient().onPageStarted(page.webView, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(page.webView, web.getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
    }

    static HttpServer serve(String path, byte[] body) throws Exception {
        return serve(path, body, body.length);
    }

    /** A length of 0 sends the body chunked, with no Content-Length. */
    static HttpServer serve(String path, byte[] body, long length) throws Exception {
        // Binding to loopback on port 0 gives a free local port; callers read it from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            // Under the JDK server, a length of 0 sends the body chunked and a positive length
            // sends Content-Length.
            exchange.sendResponseHeaders(200, length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void gamePageLoadsEvaluatesAndCloses() throws Exception {
        // Orientation 1 opens a WebGameActivity; status-bar mode 2 leaves the window out of
        // fullscreen and sets the light status-bar flag.
        Webview2Helper.setOrientation(1);
        Webview2Helper.setCustomUserAgent("game-agent");
        Webview2Helper.setStatusBarMode(2);
        WebViewActivity page = open("https://h5.test/index.html");
        assertTrue(page instanceof WebGameActivity);
        assertEquals("game-agent", page.webView.getSettings().getUserAgentString());
        assertEquals(View.VISIBLE, page.loadingLayout.getVisibility());
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, page.uiFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        load(page);
        // slideInFinish is told only once the enter animation completes, and only then is the
        // loading layout hidden.
        page.onEnterAnimationComplete();
        assertEquals(View.GONE, page.loadingLayout.getVisibility());
        assertEquals("[https://h5.test/index.html]", told("onPageStarted"));
        assertEquals("[https://h5.test/index.html]", told("onPageFinished"));
        assertEquals("[]", told("slideInFinish"));

        ShadowWebView web = shadowOf(page.webView);
        // The id 7 travels with the script, so the callback value "2" comes back to the game as
        // [7, 2].
        Webview2Helper.evaluateJavaScript("1+1", 7);
        ShadowLooper.idleMainLooper();
        assertEquals("1+1", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals("[7, 2]", told("onEvaluateJavaScript"));

        // Second confirmation is off, so the exit button finishes the page at once.
        page.exitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[]", told("onClose"));
        assertTrue(page.isFinishing());
        // onDestroy is called directly here, and it reports the page URL.
        page.onDestroy();
        assertEquals("[https://h5.test/index.html]", told("onDestroy"));
    }

    @Test
    public void fragmentPageLoadsAndClosesFromThePage() throws Exception {
        // In fragment mode, nothing is started; the page is added to the game activity under the
        // tag WEBVIEW_FRAGMENT.
        Webview2Helper.setUseFragment(true);
        Webview2Helper.open("https://h5.test/f.html");
        ShadowLooper.idleMainLooper();
        WebViewFragment fragment = (WebViewFragment) game.get().getFragmentManager().findFragmentByTag("WEBVIEW_FRAGMENT");
        Webview2Helper.bringFragmentToFront(game.get());
        ShadowWebView web = shadowOf(fragment.webView);
        web.getWebViewClient().onPageStarted(fragment.webView, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(fragment.webView, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals("[https://h5.test/f.html]", told("onPageFinished"));

        ((DSWebView.Bridge) web.getJavascriptInterface("app")).closePage();
        // closePage removes the fragment later, so the looper runs a second ahead before the
        // fragment is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[]", told("onClose"));
        assertFalse(fragment.isAdded());
        assertEquals("[https://h5.test/f.html]", told("onDestroy"));
    }

    /** A finger at screen point (x, y), over the button as the button follows it. */
    static void touch(View button, int action, float x, float y) {
        // obtain sets both the raw and the local point to (x, y); setLocation moves only the local
        // point, so the button tracks the finger by its raw screen position.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        event.setLocation(10, 10);
        button.dispatchTouchEvent(event);
    }

    @Test
    public void dragButtonKeepsItsPlaceOnTapAndMovesOnVerticalDrag() throws Exception {
        Webview2Helper.setUseFragment(true);
        Webview2Helper.setButtonDraggableVisibleLoading(true);
        Webview2Helper.open("https://h5.test/f.html");
        ShadowLooper.idleMainLooper();
        WebViewFragment first = (WebViewFragment) game.get().getFragmentManager().findFragmentByTag("WEBVIEW_FRAGMENT");
        int top = ((ViewGroup.MarginLayoutParams) first.dragButton.getLayoutParams()).topMargin;
        // A down and an up at the same point count as a tap, which closes the fragment.
        touch(first.dragButton, MotionEvent.ACTION_DOWN, 40, 40);
        touch(first.dragButton, MotionEvent.ACTION_UP, 40, 40);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(first.isAdded());

        Webview2Helper.open("https://h5.test/f.html");
        ShadowLooper.idleMainLooper();
        WebViewFragment again = (WebViewFragment) game.get().getFragmentManager().findFragmentByTag("WEBVIEW_FRAGMENT");
        // A reopened fragment places its button at the same top margin as before.
        assertEquals(top, ((ViewGroup.MarginLayoutParams) again.dragButton.getLayoutParams()).topMargin);
        touch(again.dragButton, MotionEvent.ACTION_DOWN, 40, 40);
        touch(again.dragButton, MotionEvent.ACTION_MOVE, 40, 140);
        touch(again.dragButton, MotionEvent.ACTION_UP, 40, 140);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A 100-px vertical drag moves the margin by exactly 100 and, unlike a tap, leaves the
        // page open.
        assertEquals(top + 100, ((ViewGroup.MarginLayoutParams) again.dragButton.getLayoutParams()).topMargin);
        assertTrue(again.isAdded());
    }

    @Test
    public void pageCallsTheAppAndGetsAnswersThroughTheBridge() throws Exception {
        WebViewActivity page = open("https://h5.test/");
        ShadowWebView web = shadowOf(page.webView);
        DSWebView.Bridge bridge = (DSWebView.Bridge) web.getJavascriptInterface("app");
        // The argument is a JSON string wrapping an object literal with unquoted keys; the game
        // receives it as quoted JSON.
        bridge.call("postMessage", "\"{method:'pay',argStr:'6'}\"");
        assertEquals("[{\"method\":\"pay\",\"argStr\":\"6\"}]", told("userContentControllerDidReceiveScriptMessage"));
        bridge.call("hideExitButton", null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, page.exitLayout.getVisibility());

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With camera permission granted, type "1" starts an image capture for a result.
        bridge.call("openCamera", "\"1\"");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        String sent = web.getLastEvaluatedJavascript();
        assertTrue(sent, sent.startsWith("window.receiveMessage("));
        // The reply is sent as window.receiveMessage(name, object); stripping the call wrapper
        // leaves the two arguments, and the object's data field is a path to a non-empty file.
        assertTrue(new File(new JSONArray("[" + sent.replaceAll("^[^(]*\\(|\\)$", "") + "]").getJSONObject(1).getString("data")).length() > 0);

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HttpServer server = serve("/up", "{\"video\":\"v1\"}".getBytes());
        // Type "2" records a video and uploads it to uploadUrl; the server's JSON answer then goes
        // back to the page under the name "Test".
        bridge.call("openCamera", "{\"type\":\"2\",\"uploadUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/up\"}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult record = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
        Uri video = Uri.parse("content://media/external/video/media/1");
        shadowOf(page.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(page).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(video));
        // The upload runs off the main thread, so the loop polls up to 100 times 50 ms while
        // idling the looper.
        for (int i = 0; i < 100 && !web.getLastEvaluatedJavascript().contains("v1"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        assertTrue(web.getLastEvaluatedJavascript().contains("(\"Test\",{\"video\":\"v1\"})"));
    }

    @Test
    public void uploadAnsweredWithAnHtmlPageLeavesThePageRunning() throws Exception {
        WebViewActivity page = open("https://h5.test/");
        ShadowWebView web = shadowOf(page.webView);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The server answers with an HTML page instead of JSON.
        HttpServer server = serve("/up", "<html><body>502 Bad Gateway</body></html>".getBytes());
        ((DSWebView.Bridge) web.getJavascriptInterface("app")).call("openCamera",
                "{\"type\":\"2\",\"uploadUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/up\"}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult record = shadowOf(page).getNextStartedActivityForResult();
        Uri video = Uri.parse("content://media/external/video/media/1");
        shadowOf(page.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(page).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(video));
        // The loop waits until the shared HTTP client has no running calls, so the upload has
        // finished before the page is checked.
        for (int i = 0; i < 100 && WebViewActivity.HTTP.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        server.stop(0);
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        // The HTML answer must not finish the page or be passed to it as a "Test" message.
        assertFalse(String.valueOf(web.getLastEvaluatedJavascript()).contains("\"Test\""));
    }

    /** A folder holding the game1 page at res_e/game1/index.html, to be zipped. */
    static File gamePackage() throws Exception {
        File dir = Files.createTempDirectory("pkg").toFile();
        // The res_e/game1 path matches both the relative path "game1" and the URL path that
        // openPackagedPage opens.
        File source = new File(dir, "res_e/game1/index.html");
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), "<html>game1</html>".getBytes());
        return dir;
    }

    /** Serves the zipped package as the page's update (length 0: chunked) and opens the page until it loads. */
    WebViewActivity openPackagedPage(byte[] zip, long length) throws Exception {
        HttpServer server = serve("/pkg.zip", zip, length);
        Webview2Helper.addUpdateFileURL("http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.zip");
        Webview2Helper.setRelativePath("game1");
        Webview2Helper.setHost("h5.test");
        WebViewActivity page = open("https://h5.test/res_e/game1/index.html");
        ShadowWebView web = shadowOf(page.webView);
        // The page loads only after the package is downloaded and unpacked, so the loop polls up
        // to 200 times 50 ms until a URL is loaded.
        for (int i = 0; i < 200 && web.getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        return page;
    }

    @Test
    public void updatePackageIsDownloadedUnzippedCopiedAndServed() throws Exception {
        File dir = gamePackage();
        ZipParameters encrypted = new ZipParameters();
        encrypted.setEncryptFiles(true);
        encrypted.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // The folder is zipped with standard zip encryption, and the helper is given the same
        // password.
        new ZipFile(new File(dir, "pkg.zip"), "pw".toCharArray()).addFolder(new File(dir, "res_e"), encrypted);
        Webview2Helper.setUpdateZipPassword("pw");
        byte[] zip = Files.readAllBytes(new File(dir, "pkg.zip").toPath());
        WebViewActivity page = openPackagedPage(zip, zip.length);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("100%", page.progressText.getText().toString());
        // The package is unzipped under temp first and then copied into the page's res_e/game1, as
        // the copyDirectory arguments show.
        assertEquals("[" + page.resourceDir + "temp/res_e/game1, " + page.resourceDir + "res_e/game1]", told("copyDirectory"));
        assertEquals("https://h5.test/res_e/game1/index.html", web.getLastLoadedUrl());
        // The intercepted request is answered from the unpacked file on disk.
        WebResourceResponse served = web.getWebViewClient().shouldInterceptRequest(page.webView, web.getLastLoadedUrl());
        assertEquals("<html>game1</html>", new String(served.getData().readAllBytes()));
        // A path that climbs out of res_e through ".." gets null instead of a file.
        assertNull(web.getWebViewClient().shouldInterceptRequest(page.webView, "https://h5.test/res_e/../../shared_prefs/a.xml"));
    }

    @Test
    public void updatePackageSentWithoutContentLengthIsStillUnzippedAndServed() throws Exception {
        File dir = gamePackage();
        new ZipFile(new File(dir, "pkg.zip")).addFolder(new File(dir, "res_e"));
        // A length of 0 makes the server send the zip chunked, so the download has no
        // Content-Length to rely on.
        WebViewActivity page = openPackagedPage(Files.readAllBytes(new File(dir, "pkg.zip").toPath()), 0);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("https://h5.test/res_e/game1/index.html", web.getLastLoadedUrl());
        WebResourceResponse served = web.getWebViewClient().shouldInterceptRequest(page.webView, web.getLastLoadedUrl());
        assertEquals("<html>game1</html>", new String(served.getData().readAllBytes()));
    }

    @Test
    public void chooserPermissionsSaveImageErrorReloadBarsAndExitDialog() throws Exception {
        Webview2Helper.setProgramName("Game");
        Webview2Helper.setCloseSecondConfirmation(true);
        WebViewActivity page = open("https://h5.test/");
        ShadowActivity shadow = shadowOf(page);
        // openFileChooser opens a dialog; its album button requests permission 1012, and the
        // callback has already received a single null.
        List<Uri> chosen = new ArrayList<>();
        ((ActivityChromeClient) shadowOf(page.webView).getWebChromeClient()).openFileChooser(chosen::add, "image/*");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        assertEquals(1012, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Collections.singletonList(null), chosen);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Once 1012 is granted, an image picker starts with the type the page asked for.
        page.onRequestPermissionsResult(1012, new String[2], granted);
        assertEquals("image/*", shadow.getNextStartedActivityForResult().intent.getType());
        // A denied 1015 shows a dialog whose submit button opens this app's details in Settings.
        page.onRequestPermissionsResult(1015, new String[1], new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_per_submit).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());

        HttpServer server = serve("/a.png", new byte[]{1, 2, 3});
        ((DSWebView.Bridge) shadowOf(page.webView).getJavascriptInterface("app")).call("saveImage",
                "{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/a.png\",\"name\":\"a.png\"}");
        // saveImage first requests permission 1004; the download into the app's Pictures folder
        // starts only after the grant below.
        ShadowLooper.idleMainLooper();
        assertEquals(1004, shadow.getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(1004, new String[2], granted);
        File saved = new File(page.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "a.png");
        for (int i = 0; i < 100 && !saved.exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        assertEquals(3, saved.length());

        // The client gets -2, but the game is told [-1, net::ERR].
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "net::ERR", "https://h5.test/");
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        assertEquals("[-1, net::ERR]", told("onReceivedError"));
        // The reload button shows the loading layout again and reloads the WebView exactly once.
        page.findViewById(R.id.btn_reload).performClick();
        assertEquals(View.VISIBLE, page.loadingLayout.getVisibility());
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());

        // Hiding the extend bar brings back the drag button.
        page.landExtendBar.findViewById(R.id.iv_extend_gone).performClick();
        assertEquals(View.VISIBLE, page.dragButton.getVisibility());
        // With second confirmation on, close only opens a dialog; the page finishes, and onClose
        // is told, after its submit button is pressed.
        page.landExtendBar.findViewById(R.id.iv_extend_close).performClick();
        assertFalse(page.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertTrue(page.isFinishing());
        assertEquals("[]", told("onClose"));
    }
}
