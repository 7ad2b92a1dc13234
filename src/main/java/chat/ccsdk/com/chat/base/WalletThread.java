package chat.ccsdk.com.chat.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * The chat's threads by ID: UI is the main thread, IO a background looper for files and network.
 */
public final class WalletThread {
    public enum ID {
        UI, IO
    }

    private static Handler ui;
    private static Handler io;

    private WalletThread() {
    }

    /** Starts the threads once; later calls keep them. */
    public static synchronized void init() {
        if (ui == null) {
            ui = new Handler(Looper.getMainLooper());
            HandlerThread thread = new HandlerThread("WalletThread-IO");
            thread.start();
            io = new Handler(thread.getLooper());
        }
    }

    private static Handler handler(ID id) {
        init();
        return id == ID.UI ? ui : io;
    }

    public static void post(ID id, Runnable runnable) {
        handler(id).post(runnable);
    }

    public static void execute(ID id, Runnable runnable) {
        post(id, runnable);
    }

    /** Runs the task on that thread and hands its result to the callback on the UI thread. */
    public static <V> void execute(ID id, Callable<V> task, ResultCallback<V> callback) {
        post(id, new CallbackFutureTask<>(task, callback, new ThreadIdExecutor(ID.UI)));
    }

    /** Runs at once when already on that thread, else posts. */
    public static void runOn(ID id, Runnable runnable) {
        if (handler(id).getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            post(id, runnable);
        }
    }
}
