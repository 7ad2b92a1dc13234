/*
 * Shows the permission dialog titled with the save-image string each time the observed event
 * fires. The Boolean value is ignored, even when it is false or null.
 */
package chat.ccsdk.com.cc.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import chat.ccsdk.com.cc.R;

class SaveImagePermissionObserver implements Observer<Boolean> {
    final BigCardActivity activity;

    SaveImagePermissionObserver(BigCardActivity bigCardActivity) {
        this.activity = bigCardActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(@Nullable Boolean aBoolean) {
        this.activity.showPermissionDialog(this.activity.getResources().getString(R.string.permission_title_save_image));
    }
}
