/*
 * Camera branch of ImagePicker, run after a storage grant. It notifies the listener, makes a
 * timestamped JPEG path under the save directory, records it as photoPath and outputUri, grants
 * access to camera apps and starts the capture with REQUEST_CAPTURE. With no camera app installed
 * it calls onCancel.
 */
package com.bravinia.bitmap;

import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

class CaptureImageAction
        extends ImagePicker.PermissionAction
{
    final ImagePicker picker;

    CaptureImageAction(ImagePicker paramImagePicker)
    {
        // The qualified super call is needed because PermissionAction is an inner, non-static
        // class of ImagePicker.
        paramImagePicker.super();
        this.picker = paramImagePicker;
    }

    @Override
    public void execute2()
    {
        if (this.picker.listener != null) {
            this.picker.listener.onStart();
        }
        Intent localIntent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (localIntent1.resolveActivity(this.picker.activity.getPackageManager()) != null)
        {
            String fileName = "tmp" + System.currentTimeMillis() + ".jpg";
            File dir = new File(this.picker.getSaveDir(), "my_images");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File localFile = new File(dir, fileName);
            // The file: prefix lets handleActivityResult parse photoPath straight back into a Uri
            // for cropping.
            this.picker.photoPath = ("file:" + localFile.getAbsolutePath());
            this.picker.outputUri = this.picker.toUri(localFile);
            localIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            localIntent1.putExtra("output", this.picker.outputUri);

            this.picker.grantUriPermissions(localIntent1, this.picker.outputUri);

            this.picker.startActivityForResult2(localIntent1, ImagePicker.REQUEST_CAPTURE);
            return;
        }
        this.picker.listener.onCancel();
    }
}
