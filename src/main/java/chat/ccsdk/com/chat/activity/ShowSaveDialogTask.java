/*
 * Reads videoPath when it runs, not when it is posted, so a path set in between is the one used.
 */
package chat.ccsdk.com.chat.activity;

/**
 * Shows the save dialog for the current video path.
 */
class ShowSaveDialogTask implements Runnable {
    final VideoPlayActivity activity;

    ShowSaveDialogTask(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void run() {
        this.activity.showSaveDialog(this.activity.videoPath);
    }
}
