// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse, not served): the picker's settings;
// forResult starts Android's document picker with the chosen types, several at once when allowed.
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.Set;

public final class SelectionCreator {
    final Matisse matisse;
    final Set<MimeType> mimeTypes;
    int maxSelectable = 1;
    boolean capture;
    CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /**
     * These setters ignore their argument in this stub, unlike Matisse, which records each one in
     * its selection settings.
     */
    public SelectionCreator showSingleMediaType(boolean b) { return this; }
    public SelectionCreator countable(boolean b) { return this; }
    public SelectionCreator originalEnable(boolean b) { return this; }
    public SelectionCreator maxOriginalSize(int mb) { return this; }
    public SelectionCreator autoHideToolbarOnSingleTap(boolean b) { return this; }
    public SelectionCreator gridExpectedSize(int px) { return this; }
    public SelectionCreator thumbnailScale(float scale) { return this; }
    public SelectionCreator imageEngine(ImageEngine engine) { return this; }

    /**
     * This stub does no range check. Matisse throws IllegalArgumentException for a value below
     * one.
     */
    public SelectionCreator maxSelectable(int n) {
        maxSelectable = n;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
        return this;
    }

    /**
     * This stub opens the system content picker, with a camera chooser added when capture is on.
     * Matisse instead opens its own MatisseActivity.
     */
    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType t : mimeTypes) types[i++] = t.type;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.length == 1 ? types[0] : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        Intent intent = pick;
        Matisse.capturedPath = null;
        if (capture && captureStrategy != null) {
            File dir = new File(matisse.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), captureStrategy.directory);
            dir.mkdirs();
            File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Matisse.capturedPath = photo.getPath();
            Uri out = FileProvider.getUriForFile(matisse.activity, captureStrategy.authority, photo);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
