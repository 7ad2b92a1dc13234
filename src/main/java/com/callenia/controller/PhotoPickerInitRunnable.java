/*
 * Initializes ImagePickerHelper's callback and binds the main activity to the picker before
 * requesting camera permission.
 */
package com.callenia.controller;

import com.callenia.main.MainGameActivity;

final class PhotoPickerInitRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        ImagePickerHelper.initCallback();
        ImagePickerHelper.photoPickerHelper.setActivity(MainGameActivity.instance);
        ImagePickerHelper.photoPickerHelper.requestCameraPermission();
    }
}
