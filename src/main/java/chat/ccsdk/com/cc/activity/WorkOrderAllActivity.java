/*
 * A full-screen work order list page that loads the URL passed in the intent into a WebView built
 * in code. initWebView wires the back controls, JavaScript bridge, cache settings and the separate
 * WebView and Chrome clients. It then adds the WebView to its container. The page calls onPicClick
 * through the "chat" bridge, which hands the images to a UI-thread runnable. onDestroy detaches
 * and destroys the WebView.
 */
package chat.ccsdk.com.cc.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.chat.utils.ResumeTracker;

/**
 * 工单记录
 */
public class WorkOrderAllActivity extends AppCompatActivity {

  WebView webView;
  FrameLayout webContainer;
  TextView titleText;
  ProgressBar progressBar;
  Group loadingGroup;
  LinearLayout backLayout;
  /**
   * Intent extra key whose string value is the page URL read in initWebView.
   */
  public static final String WEB_URL_KEY = "key_web_url";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_work_order_all);
    ResumeTracker.setStatusBarColor(this, getResources().getColor(R.color.color_white));
    initWebView();
  }

  /**
   * Called once from onCreate after setContentView, because every findViewById here needs the
   * inflated layout.
   */
  public void initWebView() {
    findViewById(R.id.iv_back).setOnClickListener(new FinishClickListener(this));
    String url = getIntent().getStringExtra(WEB_URL_KEY);
    webContainer = findViewById(R.id.fl_webviweContainer);
    titleText = findViewById(R.id.tv_title);
    progressBar = findViewById(R.id.progress_bar);
    loadingGroup = findViewById(R.id.group_loading);
    // The WebView is created in code, not inflated, so onDestroy can remove it from webContainer
    // and destroy it.
    webView = new WebView(this);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);//打开js支持
    // Exposes this activity to page scripts as window.chat; only methods annotated with
    // @JavascriptInterface, here onPicClick, are callable.
    webView.addJavascriptInterface(WorkOrderAllActivity.this, "chat");//添加js监听 这样html就能调用客户端
    webSettings.setAppCacheEnabled(false);//关闭 Application Caches
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不用缓存
    webView.clearCache(true);
    webView.loadUrl(url);
    // setMixedContentMode exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    WorkOrderAllWebViewClient workOrderWebViewClient = new WorkOrderAllWebViewClient(WorkOrderAllActivity.this);
    webView.setWebViewClient(workOrderWebViewClient);
    WorkOrderAllChromeClient workChromeClient = new WorkOrderAllChromeClient(WorkOrderAllActivity.this);
    webView.setWebChromeClient(workChromeClient);
    webContainer.addView(webView);
    backLayout = findViewById(R.id.ll_back);
    // ll_back gets a different listener from iv_back, which finishes the activity.
    backLayout.setOnClickListener(new WebBackClickListener(this));
  }


  /**
   * Bridge calls arrive on a WebView background thread, so showing the image viewer is posted to
   * the UI thread.
   */
  @JavascriptInterface
  public void onPicClick(String[] images, int index) {
    runOnUiThread(new ShowBigPicRunnable(this, images, index));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check keeps a repeated onDestroy from touching a WebView that is already released;
    // it is detached before destroy.
    if (webView != null) {
      webContainer.removeView(webView);
      webView.destroy();
      webView = null;
    }
  }
}
