/*
 * Base for view animations built on one AnimatorSet per instance. animate resets the view to its
 * identity transform, lets the subclass fill animatorSet in prepareView, and then applies the
 * duration, an optional interpolator, a positive start delay and the listener bridge before
 * starting. The setters return this for chaining and take effect only on the next animate call.
 */
package chat.ccsdk.com.cc.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimator {
    /**
     * Default duration in milliseconds; AnimatorSet.setDuration applies it to every child
     * animation the subclass added.
     */
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private long startDelay;
    private Interpolator interpolator;
    BaseAnimator.AnimationListener listener;

    public BaseAnimator() {

    }

    /**
     * Restores alpha, scale, translation and rotation to their identity values, so an animation
     * starts from the same state whatever ran on the view before.
     */
    public static void resetView(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    public void animate(View v) {
        startAnimation(v);
    }

    protected void startAnimation(View v) {
        resetView(v);
        prepareView(v);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }
        if (listener != null) {
            animatorSet.addListener(new AnimatorListenerBridge(this));
        }
        animatorSet.start();
    }

    public abstract void prepareView(View v);

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public BaseAnimator setListener(BaseAnimator.AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public interface AnimationListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
