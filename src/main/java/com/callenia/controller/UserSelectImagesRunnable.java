/*
 * Defers a call to ImagePickerHelper.userSelectImages with the stored image and original path
 * arrays until the runnable runs on whatever thread it is posted to.
 */
package com.callenia.controller;

final class UserSelectImagesRunnable implements Runnable {
    final String[] imagePaths;
    final String[] oriPaths;

    UserSelectImagesRunnable(String[] imagePaths, String[] oriPaths) {
        this.imagePaths = imagePaths;
        this.oriPaths = oriPaths;
    }

    @Override // java.lang.Runnable
    public void run() {
        ImagePickerHelper.userSelectImages(this.imagePaths, this.oriPaths);
    }
}
