package chat.ccsdk.com.cc.utils;

import android.content.Context;

import java.io.File;

/**
 * Files the SDK keeps in the app's private files folder.
 */
public class FileUtils {

    /** The file called name in the app's files folder. */
    public static File getFilesDir(Context context, String name) {
        // Only builds the path; nothing is created or checked on disk.
        return new File(context.getFilesDir(), name);
    }
}
