/*
 * Starts the looping scan-line animation on the activity's scannerImage. One animator scrolls the
 * view from its height back to its current scroll offset, and another fades it from transparent to
 * opaque; both last three seconds, repeat forever and play together.
 */
package com.bravinia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

class ScrollAnimationTask implements Runnable {
    final CodeScanAutoActivity activity;
    ScrollAnimationTask(CodeScanAutoActivity priv) {
        this.activity = priv;
    }

    @Override
    public void run() {
        // measure(0, 0) passes UNSPECIFIED specs, but getHeight below returns the laid-out height,
        // so this must run after layout to get a non-zero start.
        this.activity.scannerImage.measure(0, 0);
        ObjectAnimator objAnim = ObjectAnimator.ofInt(this.activity.scannerImage, "scrollY",
                new int[]{this.activity.scannerImage.getHeight(), this.activity.scannerImage.getScrollY()});
        objAnim.setDuration(3000);
        objAnim.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复播放次数 = 重放次数+1,动画播放次数 = infinite时,动画无限重复
        objAnim.setInterpolator(new AccelerateDecelerateInterpolator());//能够先加速再减速
        ObjectAnimator objAnim2 = ObjectAnimator.ofFloat(this.activity.scannerImage, View.ALPHA, new float[]{0.0f, 1.0f});//设置属性alpha的范围，即实现透明度的渐变
        objAnim2.setRepeatCount(ValueAnimator.INFINITE);
        objAnim2.setDuration(3000);
        objAnim2.setInterpolator(new LinearInterpolator());//线性变化当前value = 总变化值×（当前运行轨迹时间/总变化时间）+初始值

        AnimatorSet set = new AnimatorSet();
        set.play(objAnim).with(objAnim2);//同时播放    .before(animator) 这个动画在指定动画之前播放   .after(animator) 这个动画在指定动画之后播放
        set.start();
        // Removing itself only drops any repeat of this runnable; the started animations keep
        // running.
        this.activity.scannerImage.removeCallbacks(this);
    }
}
