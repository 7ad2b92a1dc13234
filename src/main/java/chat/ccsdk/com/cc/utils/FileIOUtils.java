package chat.ccsdk.com.cc.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole files as bytes.
 */
public class FileIOUtils {

    /** The file's bytes, or null when it doesn't exist or can't be read. */
    public static byte[] readFile2BytesByStream(File file) {
        // A folder or a missing path gives null instead of throwing.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KiB chunks until the end of the stream, so a file of any size is read
            // whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // An empty file gives an empty array, not null.
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.e("FileIOUtils", "read " + file + ": " + e);
            return null;
        }
    }

    /** Replaces the file's content with bytes, creating its folder; false when that fails. */
    public static boolean writeFileFromBytesByStream(File file, byte[] bytes) {
        // Missing parent folders are made first; a null file or null bytes writes nothing.
        if (file == null || bytes == null || (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs())) {
            return false;
        }
        // FileOutputStream truncates an existing file, so the old content is gone before the
        // write.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            LogUtils.e("FileIOUtils", "write " + file + ": " + e);
            return false;
        }
    }
}
