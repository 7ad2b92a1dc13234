/*
 * Handles the back bar on the all-work-orders web page by stepping the WebView back one page when
 * it can.
 */
package chat.ccsdk.com.cc.activity;

import android.view.View;

import chat.ccsdk.com.cc.R;

class WebBackClickListener implements View.OnClickListener {
    final WorkOrderAllActivity activity;

    WebBackClickListener(WorkOrderAllActivity workOrderAllActivity) {
        this.activity = workOrderAllActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        }
        // The bar is hidden and the list title restored even when there was no page to go back to.
        // WorkOrderAllWebViewClient shows the bar again after a later page with history.
        this.activity.backLayout.setVisibility(View.GONE);
        this.activity.titleText.setText(this.activity.getString(R.string.work_order_all_title));
    }
}
