// Stand-in for the CJT camera view's FileUtil (cameralibrary, not served): saves a bitmap as a JPEG.
package cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileUtil {
    /** Photos go to the app's pictures folder, other images (video covers) to its cache; the path, or "" on failure. */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean photo, int quality) {
        File dir = photo ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : context.getCacheDir();
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        File file = new File(dir, (photo ? "picture_" : "cover_") + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getPath();
        } catch (Exception e) {
            return "";
        }
    }
}
