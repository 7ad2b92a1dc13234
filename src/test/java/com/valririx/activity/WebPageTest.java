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
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;

import com.sun.net.httpserver.HttpServer;
import com.valririx.webview.R;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    final List<String> events = new CopyOnWriteArrayList<>();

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

    static HttpServer serve(String path, byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void gamePageLoadsEvaluatesAndCloses() throws Exception {
        Intent intent = new Intent().putExtra("url", "https://h5.test/index.html").putExtra("agent", "game-agent")
                .putExtra("exit", 1).putExtra("name", "Game").putExtra("status", 2);
        ActivityController<WebGameActivity> controller = Robolectric.buildActivity(WebGameActivity.class, intent).setup();
        WebGameActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("game-agent", activity.webView.getSettings().getUserAgentString());
        assertEquals("https://h5.test/index.html", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.uiFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        web.getWebViewClient().onPageStarted(activity.webView, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
        activity.onEnterAnimationComplete();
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
                "slideInFinish:https://h5.test/index.html", "script:", "evaluateJavaScriptResult:2", "close:close webview", "closeH5:close webview", "closeGame:",
                "onDestroy:https://h5.test/index.html"), events);
    }

    @Test
    public void fragmentPageLoadsAndClosesFromThePage() throws Exception {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://h5.test/f.html");
        args.putBoolean("portrait", true);
        fragment.setArguments(args);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "WEBVIEW_FRAGMENT").commitNow();
        ShadowWebView web = shadowOf(fragment.webView);
        web.getWebViewClient().onPageStarted(fragment.webView, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(fragment.webView, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());

        ((DSWebView.Bridge) web.getJavascriptInterface("_dsbridge")).closePage();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(host.getFragmentManager().findFragmentByTag("WEBVIEW_FRAGMENT"));
        assertEquals(List.of("onPageStarted:https://h5.test/f.html", "onPageFinished:https://h5.test/f.html",
                "close:close webview", "onDestroy:https://h5.test/f.html"), events);
    }

    @Test
    public void pageCallsTheAppAndGetsAnswersThroughTheBridge() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "https://h5.test/").putExtra("exit", 1)).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        DSWebView.Bridge bridge = (DSWebView.Bridge) web.getJavascriptInterface("_dsbridge");
        assertEquals("{\"code\":0,\"data\":null}", bridge.call("postMessage", "{\"data\":\"{method:'pay',argStr:'6'}\"}"));
        assertEquals(List.of("pay:6"), events);
        bridge.call("hideExitButton", "{}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.exitLayout.getVisibility());
        assertTrue(bridge.call("finish", "{}").startsWith("{\"code\":-1"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge.call("openCamera", "{\"data\":\"1\"}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        JSONObject sent = new JSONObject(web.getLastEvaluatedJavascript().replaceAll("^[^(]*\\(|\\)$", ""));
        assertEquals("receiveMessage", sent.getString("method"));
        assertTrue(new File(sent.getJSONArray("data").getJSONObject(1).getString("data")).length() > 0);
    }

    @Test
    public void updatePackageIsDownloadedUnzippedAndServed() throws Exception {
        File dir = Files.createTempDirectory("pkg").toFile();
        File page = new File(dir, "res_e/game1/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html>game1</html>".getBytes());
        ZipParameters encrypted = new ZipParameters();
        encrypted.setEncryptFiles(true);
        encrypted.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        new ZipFile(new File(dir, "pkg.zip"), "pw".toCharArray()).addFolder(new File(dir, "res_e"), encrypted);
        byte[] zip = Files.readAllBytes(new File(dir, "pkg.zip").toPath());
        HttpServer server = serve("/pkg.zip", zip);
        Intent intent = new Intent().putExtra("url", "https://h5.test/temp/res_e/game1/index.html").putExtra("host", "h5.test")
                .putExtra("password", "pw").putExtra("relativePath", "game1").putStringArrayListExtra("listForUpdatePackageURL",
                        new ArrayList<>(List.of("http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.zip")));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !events.contains("unzipFinished:game1"); i++) {
            Thread.sleep(50);
        }
        server.stop(0);
        assertTrue(events.contains("unzipFinished:game1"));
        ShadowLooper.idleMainLooper();
        assertEquals("100%", activity.progressText.getText().toString());
        ShadowWebView web = shadowOf(activity.webView);
        assertNull(web.getLastLoadedUrl());
        EventBus.getDefault().post(new JSONObject().put("method", "decryptFinished").put("decrypt", true));
        assertEquals("https://h5.test/temp/res_e/game1/index.html", web.getLastLoadedUrl());
        WebResourceResponse served = web.getWebViewClient().shouldInterceptRequest(activity.webView, web.getLastLoadedUrl());
        assertEquals("<html>game1</html>", new String(served.getData().readAllBytes()));
        assertNull(web.getWebViewClient().shouldInterceptRequest(activity.webView, "https://h5.test/temp/../../shared_prefs/a.xml"));
    }

    @Test
    public void chooserPermissionsErrorReloadBarsAndExitDialog() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "https://h5.test/")
                .putExtra("exit", 1).putExtra("name", "Game").putExtra("closeSecondConfirmation", true)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        List<Uri> chosen = new ArrayList<>();
        ((ActivityChromeClient) shadowOf(activity.webView).getWebChromeClient()).openFileChooser(chosen::add, "image/*");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        assertEquals(1012, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Collections.singletonList(null), chosen);
        activity.onRequestPermissionsResult(1012, new String[2], new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("image/*", shadow.getNextStartedActivityForResult().intent.getType());
        activity.onRequestPermissionsResult(1015, new String[1], new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_per_submit).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());

        HttpServer server = serve("/a.png", new byte[]{1, 2, 3});
        ((DSWebView.Bridge) shadowOf(activity.webView).getJavascriptInterface("_dsbridge")).call("saveImage",
                "{\"data\":{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/a.png\",\"name\":\"a.png\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals(1004, shadow.getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1004, new String[2], new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "a.png");
        for (int i = 0; i < 100 && !saved.exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        assertEquals(3, saved.length());

        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "net::ERR", "https://h5.test/");
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        activity.findViewById(R.id.btn_reload).performClick();
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        activity.landExtendBar.findViewById(R.id.iv_extend_gone).performClick();
        assertEquals(View.VISIBLE, activity.dragButton.getVisibility());
        activity.landExtendBar.findViewById(R.id.iv_extend_close).performClick();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(List.of("onReceivedError:net::ERR", "close:close webview"), events);
    }
}
