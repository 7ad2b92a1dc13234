/*
 * Receives media scan completion for an ImagePicker; the callback leaves the path and URI unused
 * and does nothing.
 */
package com.bravinia.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
    final ImagePicker picker;

    MediaScanListener (ImagePicker picker)
    {
        this.picker = picker;
    }

    @Override
    public void onScanCompleted (String path, Uri uri)
    {
    }
}
