/*
 * Checks the two media viewers. ShowBigPicActivity opens at the given image index, saves the
 * current picture into public Pictures, and finishes after a downward drag. VideoPlayActivity
 * starts playback only once the shared-element enter transition ends, and saves the video into
 * Movies from a long-press dialog. Media files are zero-filled stubs in the cache directory. Saves
 * are measured by counting entries in the public directory before and after.
 */
package chat.ccsdk.com.chat.activity;

import static chat.ccsdk.com.chat.activity.YsServiceActivityTest.idle;
import static chat.ccsdk.com.chat.activity.YsServiceActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.view.PhotoViewContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaViewersTest {
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Writes size zero bytes under name in the cache directory. The content is not a real image or
     * video, only a file for the viewers to show and copy.
     */
    static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Counts entries in a public external directory. list() returns null when the directory does
     * not exist yet, and that case is counted as zero.
     */
    static int count(String dir) {
        String[] names = Environment.getExternalStoragePublicDirectory(dir).list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void picturesPageFromTheGivenIndexSaveAndCloseOnDragDown() throws Exception {
        File first = file("a.jpg", 10);
        File second = file("b.jpg", 10);
        // Index 1 selects the second path, b.jpg, so the pager must start on item 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigPicActivity.class)
                .putStringArrayListExtra("intent_imgs", new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())))
                .putExtra("intent_img_index", 1);
        // Storage permissions are granted before setup, so they are in place when the save runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ShowBigPicActivity activity = Robolectric.buildActivity(ShowBigPicActivity.class, intent).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());

        int saved = count(Environment.DIRECTORY_PICTURES);
        activity.findViewById(R.id.ll_down).performClick();
        // The download button turning INVISIBLE is taken as the end of the save, and waitFor polls
        // until then.
        waitFor(() -> activity.downloadButton.getVisibility() == View.INVISIBLE);
        assertEquals(saved + 1, count(Environment.DIRECTORY_PICTURES));

        PhotoViewContainer container = activity.findViewById(R.id.photo_container);
        // Down, two moves and up share one down time t, and drag from y 100 to 900 within 30 ms.
        // That is far enough for the container to close the activity.
        long t = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPlaysAfterTheTransitionAndALongPressSavesIt() throws Exception {
        File video = file("v.mp4", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("key_video", video.getPath()).putExtra("key_video_cover", "").putExtra("key_video_rotation", 90f);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        idle();
        assertTrue(activity.videoView.getTag() == null);
        // the framework ends the shared-element enter transition
        android.transition.Transition enter = activity.getWindow().getSharedElementEnterTransition();
        // The private mListeners list is read by reflection and copied first, so the loop does not
        // walk the live list while the listeners run.
        for (Object l : new ArrayList<>((java.util.List<?>) ReflectionHelpers.getField(enter, "mListeners"))) {
            ((android.transition.Transition.TransitionListener) l).onTransitionEnd(enter);
        }
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.GONE, activity.coverLayout.getVisibility());

        // A down event with no up, followed by 600 ms of looper time, acts as a long press that
        // opens the save dialog.
        long t = SystemClock.uptimeMillis();
        activity.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int saved = count(Environment.DIRECTORY_MOVIES);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        // The copy is not awaited directly; waitFor polls until Movies holds one more entry.
        waitFor(() -> count(Environment.DIRECTORY_MOVIES) == saved + 1);
    }
}
