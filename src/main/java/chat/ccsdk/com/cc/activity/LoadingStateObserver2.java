/*
 * Forwards each loading flag it observes into viewModel.loadingState, null included, so observers
 * of that LiveData see the same value.
 */
package chat.ccsdk.com.cc.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class LoadingStateObserver2 implements Observer<Boolean> {
    final ChatActivity activity;

    LoadingStateObserver2(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(@Nullable Boolean bool) {
        this.activity.viewModel.loadingState.setValue(bool);
    }
}
