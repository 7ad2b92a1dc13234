// Stand-in for Matisse (com.zhihu.matisse, not served): the picker is handed on to Android's own
// document picker (and camera, with capture), and the picked items come back as file paths, with
// the duration of each (in ms, 0 when it has none) on the result as extra_result_original_duration.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static Context appContext;
    static String capturedPath;
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * mediaTypeExclusive is ignored here, unlike Matisse, where true stops a single pick from
     * mixing images and videos.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The picked items as file paths: file URIs as they are, content URIs copied into the cache. */
    public static List<String> obtainPathResult(Intent data) {
        // Matisse reads the paths that its own picker activity put on the result. This stub works
        // them out from the returned URIs instead. When the intent carries no URI, it falls back
        // to the last camera capture file, if that file is not empty.
        List<String> paths = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) paths.add(toPath(clip.getItemAt(i).getUri()));
        } else if (data != null && data.getData() != null) {
            paths.add(toPath(data.getData()));
        } else if (capturedPath != null && new File(capturedPath).length() > 0) {
            paths.add(capturedPath);
        }
        if (data != null) {
            ArrayList<String> durations = new ArrayList<>();
            for (String path : paths) durations.add(durationOf(path));
            data.putStringArrayListExtra("extra_result_original_duration", durations);
        }
        return paths;
    }

    static String durationOf(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? "0" : ms;
        } catch (Exception e) {
            return "0";
        }
    }

    static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).canRead()) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        File out = new File(appContext.getCacheDir(), "matisse_" + Math.abs(uri.toString().hashCode()));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        } catch (Exception e) {
            return uri.toString();
        }
        return out.getPath();
    }
}
