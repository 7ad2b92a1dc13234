package cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera bitmaps (photos and video covers) as JPEG files in the app's picture folder.
 */
public class FileUtil {
    /**
     * Writes the bitmap at the given JPEG quality; photo names the file as a photo, else as a
     * video cover. Returns the file's path, or "" when the bitmap is missing or can't be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean photo, int quality) {
        if (bitmap == null) {
            return "";
        }
        // External storage can be unavailable (null), so the app's internal files folder is used
        // instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The result isn't checked: a folder that can't be made shows up as an IOException when
        // the file is opened.
        dir.mkdirs();
        // Named by the current millisecond, so two saves of one kind in the same millisecond get
        // the same name.
        File file = new File(dir, (photo ? "picture_" : "cover_") + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // quality runs from 0 to 100, as Bitmap.compress takes it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
