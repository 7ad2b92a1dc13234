/*
 * Callbacks a camera preview reports to: preview start, state reset or confirm, showing a picture,
 * playing or stopping video, a tip and a focus point.
 */
package cameralibrary.camera;

import android.graphics.Bitmap;

public interface CameraPreviewListener {
    void startPreviewCallback();

    void resetState(int typeState);

    void confirmState(int typeState);

    void showPicture(Bitmap bitmap, boolean isVertical);

    void playVideo(Bitmap firstScreen, String url);

    void stopVideo();

    void setTip(String tip);

    boolean handlerFoucs(float x, float y);
}
