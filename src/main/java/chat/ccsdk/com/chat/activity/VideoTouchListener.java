package chat.ccsdk.com.chat.activity;

import android.view.MotionEvent;
import android.view.View;

import chat.ccsdk.com.chat.utils.LogUtils2;

/**
 * Tap toggles the controls. Holding for 500 ms without moving runs longPressTask.
 */
class VideoTouchListener implements View.OnTouchListener {
    final VideoPlayActivity activity;

    VideoTouchListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    action = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    // moving too far cancels the pending long press
                    if (Math.abs(action - this.activity.savedPosition) > 15 || Math.abs(y - this.activity.savedSeek) > 15) {
                        LogUtils2.logDebug("VideoView", "move   cancle" + (action - this.activity.savedPosition) + (y - this.activity.savedSeek));
                        this.activity.mHandler.removeCallbacks(this.activity.longPressTask);
                    }
                    LogUtils2.logDebug("VideoView", "move" + action + "-" + y);
                }
            } else {
                // Lifting the finger before 500 ms cancels longPressTask. Resetting to -1 marks that
                // no press is in progress.
                this.activity.mHandler.removeCallbacks(this.activity.longPressTask);
                this.activity.savedPosition = -1;
                this.activity.savedSeek = -1;
                LogUtils2.logDebug("VideoView", "up");
            }
        } else {
            if (this.activity.mediaController != null) {
                this.activity.toggleControls();
            }
            this.activity.savedPosition = (int) motionEvent.getX();
            this.activity.savedSeek = (int) motionEvent.getY();
            // longPressTask runs only if neither UP nor a large move cancels it within 500 ms.
            this.activity.mHandler.postDelayed(this.activity.longPressTask, 500);
            LogUtils2.logDebug("VideoView", "down" + " " + this.activity.savedPosition + " -" + this.activity.savedSeek);
        }
        // Every event is consumed.
        return true;
    }
}
