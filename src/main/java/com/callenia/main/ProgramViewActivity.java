/*
 * Hosts a web page inside the game. It first shows a loading layout with three animated dots and a
 * repeating timeout check. Once created, it builds a hidden WebView in a full-screen container on
 * top of that layout and loads the URL given in the intent extra. The WebView gets a JSBridge
 * script interface, a custom user agent, and a chrome client that sends JS dialogs and file
 * choosers back here; PhotoPickerHelper takes over the chooser and later receives the matching
 * activity results. ProgramViewHelper.pActivity points to this instance after onCreate, and
 * MainGameActivity.instance must already exist.
 */
package com.callenia.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import app.cache.webview.callback.FileChooserListener;

import com.callenia.controller.JsBridge;
import com.callenia.controller.ProgramViewHelper;
import com.lppq312.cs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

public class ProgramViewActivity extends AppCompatActivity implements FileChooserListener {
    private WebView webView = null;
    /**
     * Intent extra key under which callers pass the page URL; getUrl reads it.
     */
    public  static  String URL_EXTRA = "url";
    static String TAG = "ProgramViewActivity";
    private RelativeLayout webContainer = null;
    /**
     * Created in initDots during onCreate and cancelled in onDestroy, which assumes it is
     * non-null.
     */
    private Timer dotTimer;
    Handler mHandler;
    Timer timeoutTimer;
    /**
     * One helper instance serves both the chooser callbacks and onActivityResult, so it keeps the
     * pending callback between request and result.
     */
    PhotoPickerHelper helper = new PhotoPickerHelper();

    int dotIndex = 0;

    ArrayList<ImageView> dotViews = new ArrayList<>();

    /**
     * Guards onPostCreate so the WebView is built and the URL loaded only once for this instance.
     */
    private boolean pageLoaded = false;

    private String getUrl() {
        return this.getIntent().getStringExtra(URL_EXTRA);
    }

    private void initLayout() {
        View layout = LayoutInflater.from(this).inflate(R.layout.program_load, null);
        setContentView(layout);
        // Dots and the timeout check start before any WebView exists, so the loading screen runs
        // while onPostCreate builds the page.
        initDots();
        startOverTimeCheck();
    }

    final void showNetworkError()
    {
        // Posted to MainGameActivity's UI thread so callers on timer or other threads can trigger
        // the dialog.
        MainGameActivity.instance.runOnUiThread(new NetworkErrorDialogTask(this));
    }

    private void initDots()
    {
        ImageView dot1 = findViewById(R.id.iv_1);
        ImageView dot2 = findViewById(R.id.iv_2);
        ImageView dot3 = findViewById(R.id.iv_3);

        dotViews.add(dot1);
        dotViews.add(dot2);
        dotViews.add(dot3);

        dotTimer = new Timer();
        mHandler = new DotIndicatorHandler(this);

        // First tick runs at once, then every 400 ms, on the Timer's own background thread.
        dotTimer.schedule(new DotTickTask(this), 0, 400);
    }

    private void startOverTimeCheck()
    {
        Log.d(TAG, "startOverTimeCheck entry");
        timeoutTimer = new Timer();
        Handler handler = new TimeoutHandler(this);
        // First check comes 25 s after onCreate and then every 25 s (25, 50, 75 s…) until
        // onDestroy cancels the timer.
        timeoutTimer.schedule(new OverTimeCheckTask(this, handler), 25000, 25000);
    }

    public void clickClose(View view) {
        ProgramViewHelper.close();
    }

    protected void setOrientation()
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "requestCode = " + requestCode);
        // Only picker and camera codes reach the helper; any other request code is just logged.
        if (requestCode == PhotoPickerHelper.REQUEST_CODE_PICK_IMAGE
                || requestCode == PhotoPickerHelper.REQUEST_CODE_PICK_IMAGE_LEGACY || requestCode == PhotoPickerHelper.REQUEST_CODE_TAKE_CAMERA) {
                    Log.d("MainGameActivity",  "");
            helper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "ProgramViewActivity onCreate");
        // Orientation is requested before the layout is inflated.
        setOrientation();
        this.initLayout();

        // Published after initLayout, so code reading ProgramViewHelper.pActivity finds the
        // loading views already in place.
        ProgramViewHelper.pActivity = this;
    }

    @Override
    protected void onDestroy() {
        // webView stays null if onPostCreate never ran; the clients are detached before destroy so
        // no callbacks reach this finishing activity.
        if (webView != null) {
            //主动销毁
            webView.removeAllViews();
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeAllViewsInLayout();
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        // No null check here because initDots always sets dotTimer during onCreate.
        dotTimer.cancel();
        dotTimer = null;
        if (timeoutTimer != null)
        {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.d(TAG, "ProgramViewActivity onPostCreate");

        if (!pageLoaded)
        {
            pageLoaded = true;
            // ViewDidLoadTask runs on MainGameActivity's GL thread, while the WebView is built
            // here on the UI thread.
            MainGameActivity.instance.runOnGLThread(new ViewDidLoadTask(this));
            this.loadWebView(getUrl());
        }
    }

    private void loadWebView(String url)
    {
        RelativeLayout container = new RelativeLayout(this);
        // The container starts hidden so the loading layout beneath stays visible;
        // ProgramWebViewClient receives it below.
        container.setVisibility(View.GONE);
        webContainer = container;

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView stacks the container above the inflated loading layout instead of
        // replacing it.
        this.addContentView(container, lp);

        final WebView wv = new WebView(this);

        wv.setFocusable(true);
        wv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wv.setBackgroundColor(Color.TRANSPARENT);
        //不显示内置缩放控件
        wv.getSettings().setBuiltInZoomControls(false);
        //可以支持缩放的控件
        wv.getSettings().setSupportZoom(true);
        //启用支持js脚本
        wv.getSettings().setJavaScriptEnabled(true);
        String uaBeforeSet =  wv.getSettings().getUserAgentString();
        // The custom prefix comes first: prefix "ABC" and default "Mozilla/5.0 …" give
        // "ABC-Mozilla/5.0 …".
        String newUA = ProgramViewHelper.customUserAgent  +  "-"+uaBeforeSet;
        wv.getSettings().setUserAgentString(newUA);

        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Page scripts reach the bridge as window.JSBridge, so the page must use exactly that
        // name.
        wv.addJavascriptInterface(new JsBridge(this, MainGameActivity.instance), "JSBridge");
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);

        wv.setX(0);
        wv.setY(0);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        float wfloat = dm.widthPixels;
        float hfloat = dm.heightPixels;
        // Size is the display's pixel width and height (e.g. 1080 by 2340), not MATCH_PARENT.
        RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams((int) wfloat, (int) hfloat);

        wlp.setMargins(0, 0, 0, 0);
        wv.setLayoutParams(wlp);
        wv.loadUrl(url);

        container.addView(wv);

        MainGameActivity activity = MainGameActivity.instance;
        // This activity is also the FileChooserListener, whose callbacks are handleFileResult and
        // showFileChooser below.
        wv.setWebChromeClient(new ProgramChromeClient(this, this));
        wv.setWebViewClient(new ProgramWebViewClient(this, activity, container));
        webView = wv;
    }

    public void setCloseButtonIcon(String path)
    {
        ImageButton btn = findViewById(R.id.program_close);
        // path is a local file path; the image is shown from a file URI, and resizeImage sizes the
        // view from the file's own pixel dimensions.
        Uri uri = Uri.fromFile(new File(path));
        btn.setImageURI(uri);

        resizeImage(btn, path);
    }

    public void setProgramIcon(String path)
    {
        Log.e(TAG, "setProgramIcon:" + path);
        ImageView btn = findViewById(R.id.program_icon);
        Uri uri = Uri.fromFile(new File(path));
        btn.setImageURI(uri);
        resizeImage(btn, path);
    }

    public void setProgramName(String path)
    {
        Log.e(TAG, "setProgramName:" + path);
        ImageView btn = findViewById(R.id.program_name);
        Uri uri = Uri.fromFile(new File(path));

        btn.setImageURI(uri);
        resizeImage(btn, path);
    }


    private void resizeImage(ImageView imgView, String path) {

        DisplayMetrics metrics = MainGameActivity.instance.getResources().getDisplayMetrics();
        float density = metrics.density;
        // Use BitmapFactory to read the image bounds
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // allocated.
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;
        // Pixel size is halved with integer division before scaling by MainGameActivity's density:
        // a 101 px wide image at density 3.0 gets Math.round(50 * 3.0) = 150 px.
        Log.d(TAG,"width&height:" + width + " " + height);

        // Resize to match screen density


        imgView.getLayoutParams().width = Math.round((width / 2) * density);
        imgView.getLayoutParams().height = Math.round((height / 2) * density);
        imgView.setAdjustViewBounds(true);
    }


    public void setProgramNameVisible(boolean visible)
    {
        ImageView imgView = findViewById(R.id.program_name);
        // INVISIBLE keeps the view's layout space, so neighbouring views don't shift when it is
        // hidden.
        if (visible) {
            imgView.setVisibility(View.VISIBLE);
        }
        else
        {
            imgView.setVisibility(View.INVISIBLE);
        }
    }

    public void setProgramIconVisible(boolean visible)
    {
        ImageView imgView = findViewById(R.id.program_icon);
        if (visible) {
            imgView.setVisibility(View.VISIBLE);
        }
        else
        {
            imgView.setVisibility(View.INVISIBLE);
        }
    }

    public void evaluateJavascript(final String js, int callbackKey)
    {
        // Needs webView, so it works only between onPostCreate and onDestroy, and WebView requires
        // the UI thread; callbackKey goes to JsValueCallback along with the script's result.
        webView.evaluateJavascript(js, new JsValueCallback(this, callbackKey));
    }

    @Override
    public void handleFileResult(ValueCallback<Uri> uploadMsg, String acceptType) {
        Log.e("hagan", "openFileChooserCallBack " + acceptType);
        helper.setActivity(this);
        // Single-Uri chooser path: the helper is bound to this activity and keeps the callback
        // before showing its choice dialog.
        helper.setSingleCallback(uploadMsg);
        helper.showChoiceDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.e("hagan", "openFileChooser5CallBack " + fileChooserParams.toString());
        // Uri-array chooser path, delegated to the helper with this activity and the WebView's
        // chooser parameters.
        helper.onShowFileChooser(this, filePathCallback, fileChooserParams);
    }
}
