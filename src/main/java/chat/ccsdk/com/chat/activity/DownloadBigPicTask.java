/*
 * Job run on the IO thread that fetches the callback's image URL into this task's save path
 * through fetchImageFile, returning the File or null on failure.
 */
package chat.ccsdk.com.chat.activity;

import java.io.File;
import java.util.concurrent.Callable;

class DownloadBigPicTask implements Callable<File> {
    final String path;
    final SaveImagePermissionCallback parent;

    DownloadBigPicTask(SaveImagePermissionCallback parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public File call() {
        return this.parent.activity.fetchImageFile(this.parent.path, this.path);
    }
}
