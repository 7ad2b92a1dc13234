// Stand-in for the CJT camera view's ErrorListener as the app's fork has it (cameralibrary, not served).
package cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void cameraPermissionError();

    void openCameraError();

    void AudioPermissionError();
}
