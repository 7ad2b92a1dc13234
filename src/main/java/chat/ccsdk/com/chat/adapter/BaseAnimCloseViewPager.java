/*
 * ViewPager base for a photo viewer that can be dragged to close. Touch events go into
 * trackMovement, getYVelocity reads the vertical speed, and setupBackground fades the black
 * backdrop. Both constructors run init, which records the screen height in pixels and keeps the
 * pager's latest scroll state up to date. The close listener and the current PhotoView are only
 * stored here.
 */
package chat.ccsdk.com.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import chat.ccsdk.com.chat.view.photo.PhotoView;

public class BaseAnimCloseViewPager extends ViewPager {

    private static final String TAG = "BaseAnimCloseViewPager";


    protected AnimCloseListener animCloseListener;

    protected VelocityTracker mVelocityTracker;

    protected PhotoView currentShowView;


    /**
     * Display height in pixels from the application's metrics, taken once in init.
     */
    protected float screenHeight;

    /**
     * Last state reported through onPageScrollStateChanged, one of ViewPager's SCROLL_STATE
     * constants.
     */
    protected int scrollState;

    public BaseAnimCloseViewPager(Context context) {
        super(context);
        init(context);

    }


    public void init(Context context) {

        Context appContext = context.getApplicationContext();
        Resources resources = appContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        screenHeight = dm.heightPixels;//获取屏幕 尺寸


        // Starts fully opaque black, the same color setupBackground(1) produces.
        setBackgroundColor(Color.BLACK);

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e(TAG, "onPageScrollStateChanged state:" + state);
                scrollState = state;
            }
        });

    }

    /**
     * A recycled tracker goes back to the system pool and must not be touched again, so the field
     * is nulled and trackMovement obtains a fresh one next time.
     */
    protected void resetVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void setCurrentShowView(PhotoView showView) {
        this.currentShowView = showView;
    }

    public void setiAnimClose(AnimCloseListener animCloseListener) {
        this.animCloseListener = animCloseListener;
    }


    protected void setupBackground(float alpha) {
        setBackgroundColor(alphaToColor(alpha));
    }


    /**
     * Callbacks for the start of a drag, for asking whether closing is allowed, and for reporting
     * which view closed; this class only stores the listener.
     */
    public interface AnimCloseListener {


        void onDragStart();

        boolean canClose();

        void onViewClosed(View photoView);
    }

    public BaseAnimCloseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Obtains a tracker on the first event after a reset and adds every event to it.
     */
    protected void trackMovement(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);
    }

    protected float getYVelocity() {
        float velocity = 0;
        if (mVelocityTracker != null) {
            // A unit of 1000 milliseconds gives the velocity in pixels per second.
            mVelocityTracker.computeCurrentVelocity(1000);
            velocity = mVelocityTracker.getYVelocity();

            // The tracker is released after one read, so a second call with no new events returns
            // 0.
            resetVelocityTracker();
        }
        return velocity;
    }

    /**
     * Builds black at the given opacity. Alpha is clamped to 0..1, scaled by 255 and truncated,
     * then written as a two-digit hex alpha in front of 000000. For example, 0.5 gives 127, hex 7f
     * and #7f000000, and 0.02 gives 5, padded to 05, and #05000000.
     */
    protected int alphaToColor(float alpha) {
        // Clamp the alpha between 0-1
        alpha = Math.min(1f, Math.max(0f, alpha));
        // Calculate the byte value for alpha
        String hex = Integer.toHexString((int) (alpha * 255f)).toLowerCase();
        // Add leading zero to keep valid format

        // Ensure the hex string is 8 characters long (ARGB format)
        String colorHex = "#" + (hex.length() < 2 ? "0" : "") + hex + "000000";

        // Parse the hex string to a Color int
        return Color.parseColor(colorHex);
    }
}
