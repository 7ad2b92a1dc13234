/*
 * Callable that passes the parent callback's path, then this task's own path, to the activity's
 * fetchVideoFile and returns whatever File that produces.
 */
package chat.ccsdk.com.chat.activity;

import java.io.File;
import java.util.concurrent.Callable;

class DownloadPhotoTask implements Callable<File> {
    final String path;
    final SaveVideoPermissionCallback parent;

    DownloadPhotoTask(SaveVideoPermissionCallback parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public File call() {
        return this.parent.activity.fetchVideoFile(this.parent.path, this.path);
    }
}
