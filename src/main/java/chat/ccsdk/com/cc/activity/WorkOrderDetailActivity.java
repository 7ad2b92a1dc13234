/*
 * Shows a single work order by loading the intent's URL into a WebView created in code and placed
 * in a frame container. It sets up its views much like the list page. It exposes itself to scripts
 * as "chat" so the page can open tapped images through onPicClick. Unlike the list page, it has no
 * ll_back handler and extends NetActivity, whose onCleanup hook it overrides with an empty body.
 * onDestroy removes and destroys the WebView.
 */
package chat.ccsdk.com.cc.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.chat.utils.ResumeTracker;
import chat.ccsdk.com.chat.utils.net.NetActivity;

public class WorkOrderDetailActivity extends NetActivity {
  WebView webView;
  FrameLayout webContainer;
  ProgressBar progressBar;
  Group loadingGroup;

  /**
   * Same key string as WorkOrderAllActivity.WEB_URL_KEY, so callers can use either constant.
   */
  public static final String WEB_URL_KEY = "key_web_url";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_word_order_detail);
    ResumeTracker.setStatusBarColor(this, getResources().getColor(R.color.color_white));
    initWebView();
  }


  /**
   * 初始化工单界面
   */
  public void initWebView() {
    // Sets up the iv_back finish listener, then the views and WebView, and finally attaches the
    // WebView to webContainer, the last step of the setup.
    findViewById(R.id.iv_back).setOnClickListener(new DetailFinishClickListener(this));
    String url = getIntent().getStringExtra(WEB_URL_KEY);
    webContainer = findViewById(R.id.fl_webviweContainer);
    progressBar = findViewById(R.id.progress_bar);
    loadingGroup = findViewById(R.id.group_loading);
    webView = new WebView(this);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);//打开js支持
    // Registers this activity as window.chat for page scripts; onPicClick is the only annotated
    // method it exposes.
    webView.addJavascriptInterface(WorkOrderDetailActivity.this, "chat");//添加js监听 这样html就能调用客户端
    webSettings.setAppCacheEnabled(false);//关闭 Application Caches
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不用缓存
    webView.clearCache(true);
    webView.loadUrl(url);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    WorkOrderDetailWebViewClient workOrderWebViewClient = new WorkOrderDetailWebViewClient(WorkOrderDetailActivity.this);
    webView.setWebViewClient(workOrderWebViewClient);
    WorkOrderDetailChromeClient workChromeClient = new WorkOrderDetailChromeClient(WorkOrderDetailActivity.this);
    webView.setWebChromeClient(workChromeClient);
    webContainer.addView(webView);
  }


  /**
   * Runs on the WebView's JavaScript thread; DetailShowBigPicRunnable is posted to the UI thread
   * with the image array and selected index.
   */
  @JavascriptInterface
  public void onPicClick(String[] images, int index) {
    runOnUiThread(new DetailShowBigPicRunnable(this, images, index));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The WebView is detached from its container before destroy, and the field is nulled so a
    // second call skips this block.
    if (webView != null) {
      webContainer.removeView(webView);
      webView.destroy();
      webView = null;
    }
  }


  /**
   * Performs no work; the WebView is released in onDestroy instead.
   */
  @Override
  public void onCleanup() {

  }
}
