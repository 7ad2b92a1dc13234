/*
 * Exercises ImagePicker under Robolectric in a fixed order: it saves a small file to the gallery,
 * then starts a gallery pick. Each step checks the callback outcomes along with its side effects.
 * For the save, these are the copied file, the media-scanner path and the scan broadcast. For the
 * pick, this is the started intent.
 */
package com.bravinia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    /**
     * Holds callback outcomes in call order and is shared by both calls, so the second check
     * expects two entries.
     */
    final List<String> results = new ArrayList<>();
    final ImagePicker.ImagePickerCallback callback = new ImagePicker.ImagePickerCallback() {
        @Override public void onSuccess() { results.add("success"); }
        @Override public void onFailure() { results.add("failure"); }
    };

    @Test
    public void savesToTheGalleryOnceStorageIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's fake media store refuses the _data column that a target-29 app may still set.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File src = new File(app.getFilesDir(), "shot.png");
        // Writes a three-byte source so that the copy's length can be checked as 3.
        try (FileOutputStream os = new FileOutputStream(src)) { os.write(new byte[]{1, 2, 3}); }

        ImagePicker.getInstance(activity).saveToFile(src, callback);

        assertEquals(List.of("success"), results);
        // listFiles returns null if DCIM/Camera was never created, so the length check would throw
        // instead of failing.
        File[] copies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, copies.length);
        assertEquals(3, copies[0].length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copies[0].getPath()));
        // Takes the first broadcast only, so the scan intent must be the first one the app sent.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        // Asserted right after the call, so the pick must report success synchronously.
        ImagePicker.getInstance(activity).pickFromGallery(callback);
        assertEquals(List.of("success", "success"), results);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
