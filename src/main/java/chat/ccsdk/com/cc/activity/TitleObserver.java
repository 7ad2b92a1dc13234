package chat.ccsdk.com.cc.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * Mirrors titles from the observed source into viewModel.errorMessage, null included.
 */
class TitleObserver implements Observer<String> {
    final ChatActivity activity;

    TitleObserver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(@Nullable String str) {
        this.activity.viewModel.errorMessage.setValue(str);
    }
}
