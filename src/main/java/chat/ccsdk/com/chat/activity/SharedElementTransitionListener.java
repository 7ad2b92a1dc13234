/*
 * Shared-element callback for the image-viewer transition. It maps the name "transition_view", the
 * one ShowBigPicActivity.launch uses, to the adapter's last previewed view, and refreshes the
 * adapter when the transition ends.
 */
package chat.ccsdk.com.chat.activity;

import android.view.View;

import androidx.core.app.SharedElementCallback;

import java.util.List;
import java.util.Map;

class SharedElementTransitionListener extends SharedElementCallback {
    final YsServiceActivity activity;

    SharedElementTransitionListener(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void onMapSharedElements(List<String> list, Map<String, View> map) {
        // Clearing the map first leaves the preview view as the only shared element.
        map.clear();
        map.put("transition_view", this.activity.messageAdapter.lastPreviewView);
    }

    @Override
    public void onSharedElementEnd(List<String> list, List<View> list2, List<View> list3) {
        super.onSharedElementEnd(list, list2, list3);
        this.activity.messageAdapter.endSendRefresh();
    }
}
