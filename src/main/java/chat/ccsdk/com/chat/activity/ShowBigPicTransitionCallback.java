package chat.ccsdk.com.chat.activity;

import android.view.View;

import androidx.core.app.SharedElementCallback;

import chat.ccsdk.com.chat.R;

import java.util.List;
import java.util.Map;

/** The shared element of the enter and return transition is the picture on show. */
class ShowBigPicTransitionCallback extends SharedElementCallback {
    final ShowBigPicActivity activity;

    ShowBigPicTransitionCallback(ShowBigPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        View page = activity.viewPager.findViewWithTag(activity.currentIndex);
        if (page != null) {
            sharedElements.put("transition_view", page.findViewById(R.id.pv_image));
        }
    }
}
