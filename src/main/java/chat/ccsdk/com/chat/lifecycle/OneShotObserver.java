package chat.ccsdk.com.chat.lifecycle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Observes a LiveData (for ever when no owner is given) and stops after the first value.
 * Subclasses call super.onChanged.
 */
public class OneShotObserver<T> implements Observer<T> {
    private final LiveData<T> liveData;

    public OneShotObserver(LiveData<T> liveData, @Nullable LifecycleOwner owner) {
        this.liveData = liveData;
        if (owner == null) {
            liveData.observeForever(this);
        } else {
            liveData.observe(owner, this);
        }
    }

    @Override
    public void onChanged(T t) {
        liveData.removeObserver(this);
    }
}
