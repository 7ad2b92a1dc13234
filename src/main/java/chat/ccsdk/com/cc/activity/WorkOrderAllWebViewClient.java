/*
 * Keeps link navigation inside the WebView, and shows the back bar with the detail title once a
 * page with back history finishes loading.
 */
package chat.ccsdk.com.cc.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import chat.ccsdk.com.cc.R;

class WorkOrderAllWebViewClient extends WebViewClient {
    final WorkOrderAllActivity activity;

    WorkOrderAllWebViewClient(WorkOrderAllActivity workOrderAllActivity) {
        this.activity = workOrderAllActivity;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        webView.loadUrl(str);
        return true;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        // The first page has no history, so the bar stays hidden until a link is followed.
        if (webView.canGoBack()) {
            this.activity.backLayout.setVisibility(View.VISIBLE);
            this.activity.titleText.setText(this.activity.getString(R.string.work_order_detail_title));
        }
        super.onPageFinished(webView, str);
    }
}
