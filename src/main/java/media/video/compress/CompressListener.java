/*
 * Adapts the transcoder's listener to shorter callback names. Progress, completion code and
 * failure are forwarded to onProgress, onFinish and onFailure. A cancel is ignored, and none of
 * these defaults calls onStart.
 */
package media.video.compress;

import com.otaliastudios.transcoder.TranscoderListener;

/**
 * Progress and result of a video compression; the transcoder's callbacks arrive under these names.
 */
public interface CompressListener extends TranscoderListener {
    void onProgress(double progress);

    void onFinish(int result);

    void onFailure(Throwable throwable);

    void onStart();

    @Override
    default void onTranscodeProgress(double progress) {
        onProgress(progress);
    }

    @Override
    default void onTranscodeCompleted(int successCode) {
        onFinish(successCode);
    }

    @Override
    default void onTranscodeCanceled() {
    }

    @Override
    default void onTranscodeFailed(Throwable exception) {
        onFailure(exception);
    }
}
