package chat.ccsdk.com.chat.base;

/**
 * Hands a finished task's result to its callback.
 */
final class CompletionRunnable<V> implements Runnable {
    final CallbackFutureTask<V> task;
    final V result;

    CompletionRunnable(CallbackFutureTask<V> task, V result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onResult(result);
    }
}
