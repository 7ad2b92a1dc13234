package chat.ccsdk.com.chat.base;

/**
 * Receives the result of a task run by WalletThread.execute, on the UI thread.
 */
public interface ResultCallback<V> {
    void onResult(V result);
}
