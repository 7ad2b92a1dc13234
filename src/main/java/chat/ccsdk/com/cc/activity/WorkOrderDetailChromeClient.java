/*
 * Drives the loading progress bar of the work-order detail page from WebView progress, which runs
 * from 0 to 100.
 */
package chat.ccsdk.com.cc.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WorkOrderDetailChromeClient extends WebChromeClient {
    final WorkOrderDetailActivity activity;

    WorkOrderDetailChromeClient(WorkOrderDetailActivity workOrderDetailActivity) {
        this.activity = workOrderDetailActivity;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        this.activity.progressBar.setProgress(i);
        // At 100 the loading group is hidden. Nothing here shows it again, so later loads only
        // move the bar.
        if (i == 100) {
            this.activity.loadingGroup.setVisibility(View.GONE);
        }
    }
}
