/*
 * Tracks a dialog's hide animation: hideAnimating stays true while the animation runs, and the
 * dialog's onHidden is called when it ends or is cancelled.
 */
package chat.ccsdk.com.cc.base;

import android.animation.Animator;

class DialogHideListener implements BaseAnimator.AnimationListener {

    final BaseDialog dialog;

    DialogHideListener(BaseDialog d) {
        this.dialog = d;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        dialog.hideAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.hideAnimating = false;
        dialog.onHidden();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancellation still calls onHidden, so the hide completes as if the animation had ended.
        dialog.hideAnimating = false;
        dialog.onHidden();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
