/*
 * Wraps a Callable in a FutureTask that, once it completes normally, passes itself and the
 * computed value in a CompletionRunnable to the given Executor, so the result is delivered on that
 * executor's thread rather than the worker's.
 */
package chat.ccsdk.com.chat.base;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class CallbackFutureTask<V> extends FutureTask<V> {

    ResultCallback<V> callback = null;
    private Executor executor = null;

    public CallbackFutureTask(Callable<V> callable, ResultCallback<V> resultCallback, Executor executor) {

        super(callable);
        if (resultCallback == null || executor == null) {
            throw new NullPointerException();
        }
        this.callback = resultCallback;
        this.executor = executor;
    }

    @Override
    protected void done() {
        try {
            // A cancelled task returns early because get() would throw CancellationException,
            // which the catch below does not handle.
            if (isCancelled()) {
                return;
            }

            V result = get();
            executor.execute(new CompletionRunnable(this, result));

        } catch (InterruptedException | ExecutionException e) {

            // A failure is reported here only, and the callback is not invoked.
            e.printStackTrace();
        }
    }
}
