/*
 * On the first playback error after the controls were shown, it clears showControls and returns
 * false, which lets MediaPlayer report completion. Later errors return true, marking them as
 * handled.
 */
package chat.ccsdk.com.chat.activity;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayActivity activity;

    VideoErrorListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (this.activity.showControls) {
            this.activity.showControls = false;
            return false;
        }
        return true;
    }
}
