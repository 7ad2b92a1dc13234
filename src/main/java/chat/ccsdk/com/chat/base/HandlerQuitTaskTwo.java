/*
 * When run, calls quit() on the stored HandlerThread, ending its looper without processing pending
 * messages.
 */
package chat.ccsdk.com.chat.base;

import android.os.HandlerThread;

final class HandlerQuitTaskTwo implements Runnable {
    final HandlerThread thread;

    HandlerQuitTaskTwo(HandlerThread t) {
        thread = t;
    }

    @Override
    public void run() {
        thread.quit();
    }
}
