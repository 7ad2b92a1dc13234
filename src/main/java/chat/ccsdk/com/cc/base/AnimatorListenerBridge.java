/*
 * Adapts the platform Animator.AnimatorListener to a BaseAnimator's own AnimationListener and
 * forwards each of the four events unchanged.
 */
package chat.ccsdk.com.cc.base;

import android.animation.Animator;

class AnimatorListenerBridge implements Animator.AnimatorListener {

    final BaseAnimator owner;

    AnimatorListenerBridge(BaseAnimator animator) {
        this.owner = animator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // The owner's listener field is read at every event, so a listener set after the animation
        // starts still receives the later events.
        owner.listener.onAnimationCancel(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.listener.onAnimationEnd(animator);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        owner.listener.onAnimationRepeat(animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.listener.onAnimationStart(animator);
    }
}
