/*
 * Tracks a dialog's show animation through its showAnimating flag and calls onShown when the
 * animation ends.
 */
package chat.ccsdk.com.cc.base;

import android.animation.Animator;

class DialogShowListener implements BaseAnimator.AnimationListener {

    final BaseDialog dialog;

    DialogShowListener(BaseDialog d) {
        this.dialog = d;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        dialog.showAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.showAnimating = false;
        dialog.onShown();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Unlike the hide listener, a cancelled show only clears the flag and does not call
        // onShown.
        dialog.showAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
