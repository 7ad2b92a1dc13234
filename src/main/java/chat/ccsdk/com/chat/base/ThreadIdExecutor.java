/*
 * Adapts WalletThread posting to the Executor interface, so any API taking an Executor runs its
 * work on the WalletThread chosen by the ID fixed at construction.
 */
package chat.ccsdk.com.chat.base;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ThreadIdExecutor implements Executor {
    final WalletThread.ID threadId;

    ThreadIdExecutor(WalletThread.ID id) {
        threadId = id;
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        WalletThread.post(threadId, runnable);
    }

}
