/*
 * Receives calls from FileChooserClient: showFileChooser gets the WebView's multi-Uri request, and
 * handleFileResult gets a single-Uri callback plus a string.
 */
package app.cache.webview.callback;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface FileChooserListener {
    void handleFileResult(ValueCallback<Uri> valueCallback, String str);

    void showFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
