/*
 * Keeps every link tapped in the work-order detail WebView loading inside that same WebView.
 */
package chat.ccsdk.com.cc.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WorkOrderDetailWebViewClient extends WebViewClient {
    final WorkOrderDetailActivity activity;

    WorkOrderDetailWebViewClient(WorkOrderDetailActivity workOrderDetailActivity) {
        this.activity = workOrderDetailActivity;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning true tells the WebView that this client has already handled the URL.
        webView.loadUrl(str);
        return true;
    }
}
