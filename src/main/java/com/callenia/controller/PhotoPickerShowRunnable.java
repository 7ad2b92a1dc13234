/*
 * Prepares the shared photo picker to open the gallery. It initializes the callback, caps the
 * selection at numberOfImages and binds the main activity, then requests gallery permission last.
 */
package com.callenia.controller;

import com.callenia.main.MainGameActivity;

final class PhotoPickerShowRunnable implements Runnable {
    final int numberOfImages;

    @Override // java.lang.Runnable
    public void run() {
        ImagePickerHelper.initCallback();
        ImagePickerHelper.photoPickerHelper.setMaxImageCount(this.numberOfImages);
        ImagePickerHelper.photoPickerHelper.setActivity(MainGameActivity.instance);
        ImagePickerHelper.photoPickerHelper.requestGalleryPermission();
    }

    PhotoPickerShowRunnable(int numberOfImages) {
        this.numberOfImages = numberOfImages;
    }
}
