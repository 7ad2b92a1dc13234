package chat.ccsdk.com.chat.activity;

import android.graphics.Color;

import chat.ccsdk.com.chat.view.PhotoViewContainer;

/** Fades the black background while a picture is dragged down, and closes on release. */
class ShowBigPicPageListener implements PhotoViewContainer.OnDragChangeListener {
    final ShowBigPicActivity activity;

    ShowBigPicPageListener(ShowBigPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease() {
        activity.finishActivity();
    }

    @Override
    public void onDragChange(int dy, float scale, float fraction) {
        activity.photoContainer.setBackgroundColor(
                (Integer) activity.argbEvaluator.evaluate(fraction, Color.BLACK, Color.TRANSPARENT));
    }
}
