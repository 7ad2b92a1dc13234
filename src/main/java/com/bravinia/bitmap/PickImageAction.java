/*
 * Gallery branch of ImagePicker, run after a storage grant. It notifies the listener and opens a
 * chooser for any image through ACTION_GET_CONTENT with REQUEST_PICK; if starting the chooser
 * throws, the error is logged and onCancel is called.
 */
package com.bravinia.bitmap;

import android.content.Intent;

class PickImageAction
        extends ImagePicker.PermissionAction
{
    final ImagePicker picker;
    PickImageAction(ImagePicker priv)
    {
        priv.super();
        this.picker = priv;
    }

    @Override
    public void execute2()
    {
        if (this.picker.listener != null) {
            this.picker.listener.onStart();
        }
        try
        {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);


            this.picker.startActivityForResult2(Intent.createChooser(intent, "Select Picture"), ImagePicker.REQUEST_PICK);
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.picker.listener.onCancel();
        }
    }
}
