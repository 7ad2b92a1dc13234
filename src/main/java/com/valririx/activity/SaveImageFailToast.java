/*
 * Shows a short toast on the image callback's activity when saving an image fails;
 * ImageResponseCallback posts it with runOnUiThread.
 */
package com.valririx.activity;

import android.widget.Toast;

class SaveImageFailToast implements Runnable {
    final ImageResponseCallback owner;

    SaveImageFailToast(ImageResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "保存图片失败，请检查网络设置后重试", Toast.LENGTH_SHORT)
                .show();
    }
}
