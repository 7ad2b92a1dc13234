// Stand-in for the CJT camera view as the app's fork has it (cameralibrary, not served): a preview
// area, a tip and the capture layout over the camera device stand-in (CameraInterface). Tapping the
// capture button takes a picture from the device and hands it to the listener.
package cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cameralibrary.listener.ClickListener;
import cameralibrary.listener.ErrorListener;
import cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_BOTH = 0x103;

    public boolean isPlayingVideo;
    public final CaptureLayout mCaptureLayout;
    final TextView tip;
    int features = BUTTON_STATE_BOTH;
    String saveVideoPath;
    JCameraListener jCameraListener;
    ClickListener leftClickListener;
    OnCameraPermissionCallBack permissionCallBack;
    ErrorListener errorListener;

    public interface OnCameraPermissionCallBack {
        void onCameraPermission(boolean granted);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        addView(tip, new LayoutParams(-2, -2, Gravity.CENTER));
        mCaptureLayout = new CaptureLayout(context);
        addView(mCaptureLayout);
        mCaptureLayout.btn_back.setOnClickListener(v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });
        mCaptureLayout.btn_capture.setOnClickListener(v -> capture());
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        jCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setOnCameraPermissionCallBack(OnCameraPermissionCallBack callBack) {
        permissionCallBack = callBack;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void onResume() {
        reOpenCamera();
    }

    public void onPause() {
        CameraInterface.getInstance(getContext()).close();
    }

    public void reOpenCamera() {
        boolean granted = CameraInterface.getInstance(getContext()).open(getContext());
        if (permissionCallBack != null) permissionCallBack.onCameraPermission(granted);
        if (!granted && errorListener != null) errorListener.cameraPermissionError();
    }

    void capture() {
        CameraInterface camera = CameraInterface.getInstance(getContext());
        if ((features & BUTTON_STATE_ONLY_CAPTURE) != BUTTON_STATE_ONLY_CAPTURE) return;
        if (!camera.open) {
            if (errorListener != null) errorListener.openCameraError();
            return;
        }
        if (jCameraListener != null) jCameraListener.captureSuccess(camera.takePicture());
    }
}
