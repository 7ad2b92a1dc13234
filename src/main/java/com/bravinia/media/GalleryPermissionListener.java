/*
 * Handles the result of a storage permission check for an ImagePicker. A grant records it on the
 * picker and runs the picker's pending action. A denial clears the flag, asks again for both
 * storage permissions when either was among those denied, and reports failure.
 */
package com.bravinia.media;

import android.Manifest;

import com.gun0912.tedpermission.PermissionListener;
import com.telmezo.permission.PermissionUtils;

import java.util.List;

class GalleryPermissionListener implements PermissionListener
{
    final ImagePicker                    picker;
    final ImagePicker.ImagePickerCallback callback;

    GalleryPermissionListener (ImagePicker picker, ImagePicker.ImagePickerCallback callback)
    {
        this.picker = picker;
        this.callback = callback;
    }

    @Override
    public void onPermissionGranted ()
    {
        picker.permissionGranted = true;
        switch (picker.pendingAction)
        {
            case Gallery:
                picker.openGallery ();
                if (callback != null) callback.onSuccess ();
                break;
            case SaveFile:
                // No success call is made here because saveImage passes the callback on, and
                // insertImage reports success or failure itself.
                picker.saveImage (picker.outputFile, callback);
                break;
            default:
                // Do nothing
        }

    }

    @Override
    public void onPermissionDenied (List<String> iterableList)
    {
        picker.permissionGranted = false;
        for (int i = 0; i < iterableList.size (); i++)
        {
            if (iterableList.get (i).equals (Manifest.permission.READ_EXTERNAL_STORAGE)
                    || iterableList.get (i).equals (Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                PermissionUtils.requestPermissions (picker.activity,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Stops at the first storage permission found, so the request is made only once.
                break;
            }
        }
        if (callback != null) callback.onFailure ();
    }
}
