/*
 * Maps a Boolean LiveData to the activity's loading indicator, showing it for true and dismissing
 * it for false. Values must be non-null, because the check unboxes them.
 */
package chat.ccsdk.com.chat.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class LoadingStateObserver implements Observer<Boolean> {
    final YsServiceActivity activity;

    LoadingStateObserver(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void onChanged(@Nullable Boolean bool) {
        if (bool) {
            this.activity.showLoading();
        } else {
            this.activity.dismissLoading();
        }
    }
}
