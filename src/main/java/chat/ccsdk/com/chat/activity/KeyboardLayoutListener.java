/*
 * Watches a view's layout and posts a null refresh to the activity's LiveData when the keyboard
 * opens while messages are listed.
 */
package chat.ccsdk.com.chat.activity;

import android.view.View;

class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    final YsServiceActivity activity;

    KeyboardLayoutListener(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        double height = view.getRootView().getHeight();
        Double.isNaN(height);
        // the layout shrank by more than 15% of the screen: the soft keyboard opened
        if ((oldBottom - bottom > height * 0.15) && this.activity.localMessages.size() > 0) {
            // With a 2000 px root view the threshold is 300 px, so a bottom dropping from 1800 to
            // 1000 (800 px) posts. The null value only serves to trigger the observers.
            this.activity.refreshLiveData.postValue(null);
        }
    }
}
