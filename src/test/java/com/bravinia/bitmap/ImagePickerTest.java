/*
 * Runs ImagePicker through an album pick and a crop. The picker reports into events through its
 * callback; the picked 400×200 PNG is letterboxed into a MAX_SIZE square JPEG under the external
 * Downloads temp folder away from the main thread, hence the polling, and a crop intent follows
 * with a content URI as output. The crop result hands back a PNG file and the letterboxed temp
 * file is deleted.
 */
package com.bravinia.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.telmezo.permission.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    /**
     * Filled in callback order: "start", then the success flag and the file.
     */
    final List<Object> events = new ArrayList<>();

    @Test
    public void picksLetterboxesCropsAndHandsBackTheCrop() throws Exception {
        // Storage permissions are granted but the camera is not, as the next assertion checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PermissionUtils.hasSelfPermission(activity, Manifest.permission.CAMERA));
        ImagePicker picker = new ImagePicker("com.lppq312.cs.app", activity, new ImagePicker.ImagePickerCallback() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onFinished(boolean success, File file) { events.add(success); events.add(file); }
            @Override public void onCancel() { events.add("cancel"); }
        });
        // Picking starts a chooser for result with REQUEST_PICK and calls onStart before anything
        // else.
        picker.pickFromAlbum();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePicker.REQUEST_PICK, chooser.requestCode);
        assertEquals(List.of("start"), events);

        // A wide 400×200 image, so making it square needs padding on one axis.
        File picked = new File(activity.getFilesDir(), "wide.png");
        try (FileOutputStream os = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        picker.handleActivityResult(ImagePicker.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = null;
        // Polls up to 500 times 10 ms, idling the main looper each round, until the crop request
        // has been started.
        for (int i = 0; i < 500 && crop == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            crop = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(ImagePicker.REQUEST_CROP, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop output is a content URI, and the same URI is also carried in the intent's clip
        // data.
        assertEquals("content", ((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        assertEquals(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getClipData().getItemAt(0).getUri());
        // The letterboxed image is the first .jpg in the temp folder and must be exactly MAX_SIZE
        // on both sides.
        File letterboxed = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp").listFiles((d, n) -> n.endsWith(".jpg"))[0];
        Bitmap box = BitmapFactory.decodeFile(letterboxed.getPath());
        assertEquals(ImagePicker.MAX_SIZE, box.getWidth());
        assertEquals(ImagePicker.MAX_SIZE, box.getHeight());

        // A crop result with null data still finishes: onFinished gets true and a file with a png
        // extension, and the letterboxed temp file is removed.
        picker.handleActivityResult(ImagePicker.REQUEST_CROP, Activity.RESULT_OK, null);
        assertEquals(true, events.get(1));
        assertEquals("png", ((File) events.get(2)).getName().replaceAll(".*\\.", ""));
        assertFalse(letterboxed.exists());
    }
}
