/*
 * Handles the list of picked image paths. For each path it hashes the path and saves a JPEG icon
 * through ImagePickerHelper.saveToJPEGIcon. It then either reports the image with the icon path at
 * once or compresses it with Luban first.
 */
package com.callenia.controller;

import android.util.Log;
import android.webkit.ValueCallback;

import com.callenia.main.MainGameActivity;
import com.callenia.util.HashUtil;

import chat.ccsdk.com.chat.utils.FileUtils2;

import java.io.File;
import java.util.List;

final class ImageSelectCallback implements ValueCallback<List<String>> {
    ImageSelectCallback() {
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(List<String> list) {
        Log.d(ImagePickerHelper.TAG, "callback 2");
        // A null list reports nothing.
        if (list == null) {
            return;
        }
        for (String path : list) {
            String hash = HashUtil.hash(path);
            String iconPath = ImagePickerHelper.saveToJPEGIcon(MainGameActivity.instance, path, hash);
            File file = new File(path);
            // Large files are always compressed; a large non-.jpg is first copied to a new image
            // path with the same suffix.
            if (FileUtils2.isLargeFile(file.getAbsolutePath())) {
                if (path.endsWith(".jpg")) {
                    ImagePickerHelper.compressByLuban(file, iconPath);
                } else {
                    String copyPath = FileUtils2.createImagePath(FileUtils2.getImageSuffix(file.getAbsolutePath()));
                    if (FileUtils2.copyFile(file.getAbsolutePath(), copyPath)) {
                        ImagePickerHelper.compressByLuban(new File(copyPath), iconPath);
                    }
                }
            } else if (path.endsWith(".jpg")) {
                ImagePickerHelper.userSelectImage(iconPath, path);
            } else {
                String copyPath = FileUtils2.createImagePath(FileUtils2.getImageSuffix(file.getAbsolutePath()));
                if (FileUtils2.copyFile(file.getAbsolutePath(), copyPath)) {
                    ImagePickerHelper.compressByLuban(new File(copyPath), iconPath);
                }
            }
        }
    }
}
