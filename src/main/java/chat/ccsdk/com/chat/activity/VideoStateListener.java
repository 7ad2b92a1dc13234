/*
 * Playback listener for the video screen. Starting hides the cover image and, if the video sits at
 * its end while playing is false, first rewinds to 0; pausing sets the playing flag.
 */
package chat.ccsdk.com.chat.activity;

import android.view.View;

import chat.ccsdk.com.chat.view.IMVideoView;

class VideoStateListener implements IMVideoView.PlaybackListener {
    final VideoPlayActivity activity;

    VideoStateListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onStart() {
        if (!this.activity.playing && this.activity.videoView.getCurrentPosition() == this.activity.videoView.getDuration()) {
            this.activity.videoView.seekTo(0);
        }
        if (this.activity.coverLayout.getVisibility() == View.VISIBLE) {
            this.activity.coverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        this.activity.playing = true;
    }
}
