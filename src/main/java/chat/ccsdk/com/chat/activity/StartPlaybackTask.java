package chat.ccsdk.com.chat.activity;

/**
 * Shows the tip dialog for the current video path.
 */
class StartPlaybackTask implements Runnable {
    final VideoPlayActivity activity;

    StartPlaybackTask(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void run() {
        this.activity.showTipDialog(this.activity.videoPath);
    }
}
