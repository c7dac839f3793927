/*
 * Base for view animations built on one AnimatorSet. A subclass fills the set in prepareView;
 * start then resets the view, applies duration, interpolator, delay and the caller's listener, and
 * starts the set. The fluent setters only store values, which take effect on the next start.
 */
package com.zalronia.colorful.travel.driver.utlils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseViewAnimator {

    /**
     * Restores alpha, scale, translation and rotation to identity values, so a new animation does
     * not begin from where an earlier one left the view.
     */
    public static void resetView(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationY(0f);
        view.setRotationX(0f);
    }

    protected long duration = 500;
    private long delay;
    private Animator.AnimatorListener listener;
    private Interpolator interpolator;
    private Animator.AnimatorListener wrapperListener;

    public abstract void prepareView(View view);

    /**
     * The same set is reused for every start, so values applied to it earlier stay on it.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();

    protected void startAnimation(View view) {
        resetView(view);
        prepareView(view);

        animatorSet.setDuration(duration);
        // A null interpolator or a zero delay is skipped, so the reused set keeps whatever value
        // it already carries.
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        if (delay > 0) {
            animatorSet.setStartDelay(delay);
        }
        // The previous wrapper is removed first so repeated starts do not stack listeners. With a
        // null listener no wrapper is added and no callbacks arrive.
        animatorSet.removeListener(wrapperListener);
        if (listener != null) {
            wrapperListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    listener.onAnimationStart(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    listener.onAnimationEnd(animator);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    listener.onAnimationCancel(animator);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    listener.onAnimationRepeat(animator);
                }
            };
            animatorSet.addListener(wrapperListener);
        }

        animatorSet.start();
    }

    public void start(View view) {
        startAnimation(view);
    }

    public BaseViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseViewAnimator setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public BaseViewAnimator setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseViewAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }



}
