/*
 * A click listener that forwards to onFastClick but drops repeat clicks on the same view id within
 * one second. The first click on an id different from the last one always passes: clicks on one
 * view at 0, 600 and 1200 ms run at 0 and 1200 (1200 − 0 > 1000) and skip 600.
 */
package chat.ccsdk.com.cc.utils;

import android.view.View;

import java.util.Calendar;

public abstract class OnClickFastListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private int id = -1;
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int tempId = view.getId();
        //点击的控件与上次不同
        if (id != tempId) {
            id = tempId;
            lastClickTime = currentTime;
            onFastClick(view);
            return;
        }
        // The comparison is strict, and a dropped click does not move lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onFastClick(view);
        }
    }

    public abstract void onFastClick(View view);
}
