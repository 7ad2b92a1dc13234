// Stand-in for the CJT camera view's CameraInterface (cameralibrary, not served): the one camera
// device of the process, a device stand-in. It opens when the CAMERA permission is granted and
// gives plain frames; nothing records video.
package cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

public class CameraInterface {
    private static CameraInterface instance;
    boolean open;
    boolean recording;

    public static synchronized CameraInterface getInstance(Context context) {
        if (instance == null) instance = new CameraInterface();
        return instance;
    }

    boolean open(Context context) {
        open = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        return open;
    }

    void close() {
        open = false;
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    /** One frame of the open camera: a plain grey picture. */
    Bitmap takePicture() {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}
