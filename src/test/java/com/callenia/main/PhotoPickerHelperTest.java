/*
 * Follows a web page's file chooser to the photo album and back. showFileChooser is called with an
 * image-only chooser, and the test finds the sheet dialog it shows and taps the album row. It then
 * answers the resulting pick request with a file URI, which must reach the chooser callback as a
 * one-element array. Camera and storage permissions are granted up front, and the answers list
 * collects each array the callback receives.
 */
package com.callenia.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.callenia.jni.GameRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerHelperTest {
    /**
     * These are fixed chooser parameters: single-file open mode, images only and capture off. The
     * title, filename hint and intent getters all give null.
     */
    static class ImageChooser extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    @Test
    public void aWebPageFileChooserGetsThePictureChosenFromTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainGameActivity game = new GameRun().activity;
        List<Uri[]> answers = new ArrayList<>();
        game.showFileChooser(null, answers::add, new ImageChooser());

        // The latest dialog is the choice sheet. Its content view holds one group whose children
        // are the rows; three rows are expected, with the album row at index 1.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) sheet.findViewById(android.R.id.content);
        rows = (ViewGroup) rows.getChildAt(0);
        assertEquals(3, rows.getChildCount());
        View album = rows.getChildAt(1);
        assertEquals("从相册选择", ((TextView) album).getText().toString());
        album.performClick();
        // Tapping the album row must start an activity for result under
        // PhotoPickerHelper.REQUEST_CODE_PICK_IMAGE. The test then answers that exact request.
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(PhotoPickerHelper.REQUEST_CODE_PICK_IMAGE, pick.requestCode);

        // The picked file is created under the activity's files dir, so the returned URI names a
        // real file.
        File photo = new File(game.getFilesDir(), "page.jpg");
        photo.createNewFile();
        // Feeding RESULT_OK with the photo's URI back to the activity is what must trigger the
        // callback. If it never ran, answers.get(0) would fail with an index error rather than a
        // mismatch.
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, answers.get(0));
    }
}
