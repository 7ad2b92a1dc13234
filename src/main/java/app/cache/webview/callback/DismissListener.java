/*
 * Callback with a single no-argument method called on dismissal.
 */
package app.cache.webview.callback;

public interface DismissListener {
    void onDismiss();
}
