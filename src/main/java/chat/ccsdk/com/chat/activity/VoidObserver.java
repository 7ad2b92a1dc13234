package chat.ccsdk.com.chat.activity;

import androidx.lifecycle.Observer;

class VoidObserver implements Observer<Void> {
    final YsServiceActivity activity;

    VoidObserver(YsServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(Void aVoid) {
        this.activity.scrollToBottom();
    }
}
