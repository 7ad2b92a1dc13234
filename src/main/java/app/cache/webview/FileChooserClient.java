/*
 * WebChromeClient that passes file-chooser requests and results to the FileChooserListener given
 * at construction. Every method uses that listener, so it must be non-null.
 */
package app.cache.webview;

import app.cache.webview.callback.FileChooserListener;

import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {
    private FileChooserListener delegate;

    public FileChooserClient(FileChooserListener listener) {
        this.delegate = listener;
    }

    public void forwardResult(ValueCallback<Uri> uri, String str) {
        this.delegate.handleFileResult(uri, str);
    }

    /**
     * Returning true tells the WebView that the listener now owns valueCallback and is responsible
     * for invoking it.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        Log.e("webtag", "onShowFileChooser");
        this.delegate.showFileChooser(webView, valueCallback, fileChooserParams);
        return true;
    }

    /**
     * The third argument is ignored.
     */
    public void forwardResultWithTag(ValueCallback<Uri> uri, String str, String str2) {
        forwardResult(uri, str);
    }

    /**
     * Passes an empty string as the second argument.
     */
    public void forwardResultDefault(ValueCallback<Uri> uri) {
        forwardResult(uri, "");
    }
}
