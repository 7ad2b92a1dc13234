// Stand-in for the CJT camera view's JCameraListener as the app's fork has it (cameralibrary, not served).
package cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame, int duration, float rotation);
}
