/*
 * Removes the fragment in a new FragmentManager transaction once the animation it listens to ends,
 * so the fragment stays attached while the animation plays. Start and repeat are ignored.
 */
package com.valririx.activity;

import android.view.animation.Animation;

// Fragment移除动画监听器
class FragmentRemoveListener implements Animation.AnimationListener {
    final WebViewFragment fragment;

    FragmentRemoveListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.getFragmentManager().beginTransaction().remove(this.fragment).commit();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
