/*
 * Observes a LiveData-style stream of string commands and shows or hides the loading layout of the
 * BigCardActivity it holds, which must already have loadingLayout inflated.
 */
package chat.ccsdk.com.cc.activity;

import android.view.View;

import androidx.lifecycle.Observer;

/**
 * 根据 "show"/"hide" 切换加载视图的显示
 */
class LoadingStateObserver implements Observer<String> {
    final BigCardActivity activity;

    LoadingStateObserver(BigCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String s) {
        // Only "show" and "hide" have an effect; any other string leaves visibility unchanged.
        switch (s) {
            case "show":
                activity.loadingLayout.setVisibility(View.VISIBLE);
                break;
            case "hide":
                activity.loadingLayout.setVisibility(View.GONE);
                break;
        }
    }
}
