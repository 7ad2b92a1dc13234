/*
 * Static helpers for media files: they build time-named paths for pictures and videos, copy,
 * delete, size and write files, fetch a URL into a bitmap or a file, and format byte counts.
 * Copying runs through one chain: the public copyFile overloads turn paths into File objects,
 * copyFileKeepSource adds a callback that always allows replacing, and copyFileWithCallback checks
 * source and target before writeStreamToFile streams the bytes. New media paths sit in the session
 * image folder, the SDK camera folder or the public pictures folder, named by the current time in
 * milliseconds. A keyboard helper and suffix parsers sit alongside.
 */
package chat.ccsdk.com.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;

import chat.ccsdk.com.chat.config.SdkConfig;
import chat.ccsdk.com.chat.manager.SessionManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class FileUtils2 {

    /**
     * Asked by copyFileWithCallback only when the target already exists; returning false leaves
     * the target as it is and the copy still reports true.
     */
    public interface ReplaceCallback {
        boolean onReplace();
    }

    /** Lets a copy replace an existing target. */
    static class DefaultReplaceCallback implements ReplaceCallback {
        @Override
        public boolean onReplace() {
            return true;
        }
    }

    /**
     * 创建本地图片路径
     */
    public static String createImagePath(String imageSuffix) {
        // Name is the session image folder, a slash, the time in milliseconds and a random 0 to
        // 999 joined without separator, e.g. time 1700 and random 42 with an empty suffix give
        // "<imageDir>/170042.jpg"; a given suffix must carry its own dot.
        StringBuilder sb = new StringBuilder();
        sb.append(SessionManager.getInstance().imageDir).append("/")
                .append(System.currentTimeMillis()).append((int) (Math.random() * 1000))
                .append(TextUtils.isEmpty(imageSuffix) ? ".jpg" : imageSuffix);
        return sb.toString();
    }

    /**
     * A new path in the public pictures folder, where a saved picture shows in the gallery.
     */
    public static String createImageSavePath() {
        // Only the name is made; the folder is not created, and two calls in the same millisecond
        // return the same path.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 创建本地视频路径
     */
    public static String createVideoPath(String videoSuffix) {
        StringBuilder sb = new StringBuilder();
        // Same scheme and folder as createImagePath, defaulting to ".mp4" when the suffix is null
        // or empty.
        sb.append(SessionManager.getInstance().imageDir).append("/")
                .append(System.currentTimeMillis()).append((int) (Math.random() * 1000))
                .append(TextUtils.isEmpty(videoSuffix) ? ".mp4" : videoSuffix);
        return sb.toString();
    }

    /**
     * 通过文件获取文件名
     *
     * @param file 文件
     * @return 文件名
     */
    public static String getFileName(File file) {
        // A null file gives an empty name instead of throwing.
        if (file == null) return "";
        return getFileNameFromPath(file.getAbsolutePath());
    }

    /**
     * 通过文件路径获取文件
     *
     * @param filePath 文件路径
     */
    public static File toFile(final String filePath) {
        // Null, empty or all-whitespace paths give null, which the copy chain then rejects with
        // false.
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * 通过文件路径获取文件名
     *
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileNameFromPath(String filePath) {
        if (isBlank(filePath)) return "";
        // Splits on the platform separator, "/" on Android, so "a/b/c.jpg" gives "c.jpg" and a
        // path without one comes back whole.
        int lastSep = filePath.lastIndexOf(File.separator);
        return lastSep == -1 ? filePath : filePath.substring(lastSep + 1);
    }

    /**
     * Unlike TextUtils.isEmpty, a string of only spaces or tabs also counts as blank.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean isLargeFile(String path) {
        File file = new File(path);
        // A missing file counts as small rather than throwing.
        if (!file.exists()) return false;
        long size = file.length();
        // Threshold is 102400 bytes, so a file of exactly 100 KB is not large.
        return size > 1024 * 100;
    }

    public static String getMimeType(String fileUrl) {
        // Takes the tail from the last dot, so "a/b.png" gives ".png"; a url with no dot makes
        // lastIndexOf return -1 and substring throws. The result is null when the extension is not
        // in MimeTypeMap's table.
        String fileExt = fileUrl.substring(fileUrl.lastIndexOf("."));
        String end = MimeTypeMap.getFileExtensionFromUrl(fileExt);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }

    public static String createTimestampMediaPath() {
        return createMediaPath(false);
    }

    public static String createMediaPath(boolean isMovie) {
        // The camera folder is not created here, and the name is only the millisecond time plus
        // ".mp4" or ".jpg".
        String path = SdkConfig.CAMERA_DIR + File.separator + System.currentTimeMillis()
                + (isMovie ? ".mp4" : ".jpg");
        return path;

    }

    public static String getVideoSuffix(String url) {
        // Returns the tail of the file name from its last dot including the dot, e.g. ".mov"; an
        // empty url, or one whose file name has no dot, falls back to ".mp4".
        if (TextUtils.isEmpty(url)) return ".mp4";
        // Cutting at the last slash first keeps a dot in a folder name from counting, so
        // "a.b/clip" gives ".mp4".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? ".mp4" : name.substring(dot);
    }

    public static String getImageSuffix(String url) {
        // The url is not read; every image gets ".jpg".
        return ".jpg";
    }

    public static Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            // Any failure, such as a malformed URL, a refused connection or a body BitmapFactory
            // cannot decode, is caught and null comes back.
            URL url = new URL(imageUrl);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            // Eight seconds to connect; no read timeout is set, so a stalled body waits on the
            // platform default.
            httpConnection.setConnectTimeout(8000);
            httpConnection.setDoInput(true);
            httpConnection.setUseCaches(false);
            is = httpConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static boolean deleteFile(File file) {
        // Null gives false, a missing file gives true since there is nothing to remove, and a
        // directory gives false without being touched.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static long getFileSize(File file) {
        FileInputStream fis = null;
        long fileSize = 0;
        try {
            // A null file throws NullPointerException here, which is not caught.
            if (file.exists()) {
                fis = new FileInputStream(file);
                // available() returns an int, the bytes readable without blocking, which for a
                // local file stream is its remaining length.
                fileSize = fis.available();
            } else {
                // A missing file is created empty and the size stays 0.
                file.createNewFile();
                Log.e("CCompress", "获取文件大小不存在!");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileSize;
    }

    public static boolean copyFile(String srcPath, String destPath) {
        return copyFile(toFile(srcPath), toFile(destPath));
    }

    public static boolean copyFile(final File srcFile, final File destFile) {
        // move is false, so the source stays where it is.
        return copyFileKeepSource(srcFile, destFile, false);
    }

    public static File downloadFile(String urlPath, String downloadDir) throws IOException {
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Five seconds to connect; any IOException from the connection or the writes reaches the
        // caller.
        conn.setConnectTimeout(5 * 1000);
        InputStream inputStream = conn.getInputStream();//通过输入流获得数据
        // downloadDir is opened as the output file itself, not a folder: an existing file there is
        // overwritten and its parent must already exist.
        File newfile = new File(downloadDir);//这个是文件存储路径
        FileOutputStream fos = new FileOutputStream(newfile);
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        byte[] buffer = new byte[1024];
        int len;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((len = bis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
        }
        fos.close();
        bis.close();
        inputStream.close();
        return newfile;
    }

    private static boolean copyFileKeepSource(final File srcFile,
                                              final File destFile,
                                              final boolean move) {
        // The default callback always allows replacing, so an existing target is deleted and
        // written again.
        return copyFileWithCallback(srcFile, destFile, new DefaultReplaceCallback(), move);
    }

    private static boolean copyFileWithCallback(final File srcFile,
                                                final File destFile,
                                                ReplaceCallback callback,
                                                final boolean move) {
        // Each check below returns false before anything on disk changes.
        if (srcFile == null || destFile == null) return false;
        // 如果源文件和目标文件相同
        if (srcFile.equals(destFile)) return false;
        // 源文件不存在或者不是文件
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        // The old target is deleted before writing; if that delete fails, nothing is written and
        // false comes back.
        if (destFile.exists()) {
            if (callback != null) {
                if (!callback.onReplace()) {//不允许覆盖
                    // Refusal returns true with the target unchanged.
                    return true;
                }
            }
            if (!destFile.delete()) return false;
        }
        // 目标目录不存在返回false
        if (!ensureDirectory(destFile.getParentFile())) return false;
        FileInputStream is;
        try {
            is = new FileInputStream(srcFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // For a move the source is deleted only after a successful write, and true needs that
        // delete too; e.g. move set, write ok, delete failed gives false with both files present.
        return writeStreamToFile(destFile, is) && !(move && !deleteFile(srcFile));
    }

    public static void writeTextFile(String content, String fileName) {
        String path = "";
        // With external storage mounted the file goes to its root, otherwise under the download
        // cache directory; fileName may hold subfolders, which mkdirs creates.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + fileName;
        } else {
            path = Environment.getDownloadCacheDirectory().toString() + File.separator + fileName;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            // Opening without append truncates, so afterwards the file holds only content in the
            // platform default charset; all errors are printed and swallowed.
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(content.getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same steps as writeTextFile with the fixed name "preview.txt".
     */
    public static void writePreviewText(String content) {
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "preview.txt";
        } else {
            path = Environment.getDownloadCacheDirectory().toString()
                    + File.separator + "preview.txt";
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(content.getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean writeStreamToFile(final File destFile,
                                             final InputStream is) {
        FilterOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            byte data[] = new byte[8192];
            int len;
            // Reads up to 8192 bytes per pass; the buffered stream writes out its rest when closed
            // in finally.
            while ((len = is.read(data, 0, 8192)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The input is closed here on success and on failure, so callers must not reuse it.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 取数字的末尾七位
    public static String getLastSevenDigits(long number) {
        String str = String.valueOf(number);
        int length = 1;
        // Starts seven characters from the end, so 123456789 gives "3456789"; a shorter string
        // such as 12345 makes the start negative and substring throws, and a minus sign counts as
        // a character.
        return str.substring(str.length() - length - 6);
    }

    public static boolean ensureDirectory(File directory) {
        if (directory == null) return false;
        // An existing path counts only if it is a directory; a missing one is made with all
        // parents, and false comes back if that fails.
        return directory.exists() ? directory.isDirectory() : directory.mkdirs();
    }

    public static String saveBitmapToDir(Context context, Bitmap bitmap, String dir) {
        File cacheDir = new File(dir);
        if (!cacheDir.exists()) {
            // mkdir makes only the last level, so with a missing parent the stream below fails and
            // null is returned.
            cacheDir.mkdir();
        }
        try {
            String path = dir + File.separator + System.currentTimeMillis() + ".jpg";
            FileOutputStream fos = new FileOutputStream(path);
            // Quality 100 JPEG; when compress returns false the file already created stays on disk
            // and null is returned.
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (success) {
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void hideKeyboard(AppCompatActivity activity) {
        // Without a focused view there is no window token to hide the keyboard from.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String getFilesPath(Context context, String name) {
        // Path in the app's private files directory; nothing is created.
        return context.getFilesDir().getAbsolutePath() + File.separator + name;
    }

    public static String formatFileSize(long size) {
        String unit = "B";
        double result = size;
        // "#.00" always prints two decimals and drops a zero before the point, but for positive
        // sizes every value reaching it is at least 1.
        DecimalFormat format = new DecimalFormat("#.00");
        // Zero returns early so it is not printed as ".00B".
        if (result == 0) return "0B";
        if (result < 1024) {
            result = size;
            unit = "B";
        } else if (result < 1024 * 1024) {
            // E.g. 1536 bytes gives 1.5 and "1.50KB"; 3145728 bytes gives "3.00MB".
            result /= 1024;
            unit = "KB";
        } else if (result < 1024 * 1024 * 1024) {
            result /= 1024 * 1024;
            unit = "MB";

        } else {
            result /= 1024 * 1024 * 1024;
            unit = "GB";
        }
        return format.format(result) + unit;
    }
}
