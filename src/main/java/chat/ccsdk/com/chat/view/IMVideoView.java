/*
 * Wraps VideoView so that a listener hears about each start and pause call, after the video view
 * has acted on it; with no listener set, it behaves as a plain VideoView.
 */
package chat.ccsdk.com.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that tells its listener when playback starts and pauses. */
public class IMVideoView extends VideoView {
    private PlaybackListener playbackListener;

    public IMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (playbackListener != null) {
            playbackListener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playbackListener != null) {
            playbackListener.onPause();
        }
    }

    public interface PlaybackListener {
        void onStart();

        void onPause();
    }
}
