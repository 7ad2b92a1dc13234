/*
 * Callback with a single no-argument method for completion notices.
 */
package app.cache.webview.callback;

public interface Completable {
    void onComplete();
}
