/*
 * Clears Glide's whole disk cache when run; Glide refuses that call on the main thread, so this
 * Runnable has to be run on a background thread.
 */
package chat.ccsdk.com.chat.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

final class DiskCacheClearTask implements Runnable {

    final Context context;


    DiskCacheClearTask(Context context) {
        this.context = context;
    }


    @Override
    public void run() {
        // Passes the application context, whatever context was stored.
        Glide.get(context.getApplicationContext()).clearDiskCache();

    }

}
