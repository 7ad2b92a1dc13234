/*
 * Shows each String posted to the observed LiveData in the activity's warning dialog, passing
 * false as the dialog's second argument.
 */
package chat.ccsdk.com.chat.activity;

import androidx.lifecycle.Observer;

class ChatTextObserver implements Observer<String> {
    final YsServiceActivity activity;

    ChatTextObserver(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void onChanged(String str) {
        this.activity.showWarningDialog(str, false);
    }
}
