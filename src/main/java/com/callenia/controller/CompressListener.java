/*
 * Receives Luban compression callbacks for one image. On success it hands the path it was built
 * with and the compressed file's absolute path to ImagePickerHelper.userSelectImage.
 */
package com.callenia.controller;

import android.util.Log;

import java.io.File;

import top.zibin.luban.OnCompressListener;

final class CompressListener implements OnCompressListener {
    final String originalPath;

    @Override // top.zibin.luban.OnCompressListener
    public void onStart() {
        Log.d("PhotoPickerHelper", "compressByLuban onStart");
    }

    CompressListener(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override // top.zibin.luban.OnCompressListener
    public void onSuccess(File file) {
        Log.d("PhotoPickerHelper", "compressByLuban onSuccess");
        ImagePickerHelper.userSelectImage(this.originalPath, file.getAbsolutePath());
    }

    @Override // top.zibin.luban.OnCompressListener
    public void onError(Throwable th) {
        Log.d("PhotoPickerHelper", "compressByLuban onError");
    }
}
