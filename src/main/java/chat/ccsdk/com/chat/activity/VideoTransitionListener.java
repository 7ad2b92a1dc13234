/*
 * Starts the video only after the enter transition ends. The view's tag is set to the media
 * controller on the first run and marks setup as done, so later transition ends neither reattach
 * the controller nor restart playback.
 */
package chat.ccsdk.com.chat.activity;

import android.transition.Transition;

class VideoTransitionListener implements Transition.TransitionListener {
    final VideoPlayActivity activity;

    VideoTransitionListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (this.activity.videoView.getTag() == null) {
            this.activity.videoView.setMediaController(this.activity.mediaController);
            this.activity.videoView.setTag(this.activity.mediaController);
            this.activity.videoView.requestFocus();
            this.activity.videoView.start();
        }
    }
}
