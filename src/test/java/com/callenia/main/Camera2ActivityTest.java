/*
 * Follows a photo through BridgeActivity and Camera2Activity. The bridge asks for the camera with
 * request code 4371, and a capture click in the camera view finishes it with the picture paths
 * under KEY_PICTURE. The bridge then passes the same list back as its own result and finishes.
 */
package com.callenia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lppq312.cs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import cameralibrary.JCameraView;

@RunWith(RobolectricTestRunner.class)
public class Camera2ActivityTest {
    @Test
    public void thePhotoTakenComesBackThroughTheBridge() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class).setup().get();
        ShadowActivity.IntentForResult toCamera = null;
        // The camera request does not appear right after setup, so the looper is idled in 10 ms
        // steps, up to 100 times, until it shows up.
        for (int i = 0; i < 100 && toCamera == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            toCamera = shadowOf(bridge).getNextStartedActivityForResult();
        }
        assertEquals(4371, toCamera.requestCode);

        // The camera is built from the bridge's intent, and the capture button inside
        // JCameraView's capture layout is clicked directly.
        Camera2Activity camera = Robolectric.buildActivity(Camera2Activity.class, toCamera.intent).setup().get();
        ((JCameraView) camera.findViewById(R.id.jcameraView)).mCaptureLayout.btn_capture.performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent photo = shadowOf(camera).getResultIntent();
        List<String> paths = photo.getStringArrayListExtra(Camera2Activity.KEY_PICTURE);
        // The first returned path must name a non-empty file.
        assertTrue(new File(paths.get(0)).length() > 0);

        // Feeding the camera's result back to the bridge makes it finish with the same path list.
        shadowOf(bridge).receiveResult(toCamera.intent, Activity.RESULT_OK, photo);
        assertTrue(bridge.isFinishing());
        assertEquals(paths, shadowOf(bridge).getResultIntent().getStringArrayListExtra(Camera2Activity.KEY_PICTURE));
    }
}
