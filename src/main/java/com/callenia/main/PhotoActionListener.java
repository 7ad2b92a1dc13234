/*
 * Handles taps on photo action sheet items and sends each accepted tap to the camera request, the
 * gallery request or the cancel call on its PhotoPickerHelper.
 */
package com.callenia.main;

import app.cache.webview.callback.PhotoPickListener;

import com.callenia.photo.widget.ActionSheetItem;

class PhotoActionListener implements PhotoPickListener {
    final PhotoPickerHelper owner;

    PhotoActionListener(PhotoPickerHelper photoPickerHelper) {
        this.owner = photoPickerHelper;
    }

    @Override
    public void onPhotoPicked(ActionSheetItem item) {
        long currentTimeMillis = System.currentTimeMillis();
        // Taps within 1000 ms of the last accepted one are dropped without updating the time; e.g.
        // accepted at 5000, a tap at 5800 is dropped and one at 6001 is accepted.
        if (currentTimeMillis - owner.lastActionTime > 1000) {
            owner.lastActionTime = currentTimeMillis;
            int itemId = item.getItemId();
            // Item 1 requests camera permission, 2 gallery permission and 3 reports cancel; any
            // other id does nothing but still counts as an accepted tap.
            if (itemId != 1) {
                if (itemId != 2) {
                    if (itemId == 3) {
                        owner.notifyCancelled();
                        return;
                    }
                    return;
                }
                owner.requestGalleryPermission();
                return;
            }
            owner.requestCameraPermission();
        }
    }
}
