package com.bravinia.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Has the media scanner index one file, so that the gallery shows it. */
public class MediaScanner {
    public MediaScanner(Context context, File file) {
        // The scan runs asynchronously, with no mime type and no completion callback.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
