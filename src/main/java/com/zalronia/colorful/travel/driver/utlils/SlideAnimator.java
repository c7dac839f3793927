/*
 * Slides views vertically in and out with TranslateAnimation and toggles their visibility. One
 * shared instance serves every caller, and its animating flag is set while a slide-out runs, so
 * further slide-outs on any view are ignored until it ends. Slide-ins neither check nor set the
 * flag.
 */
package com.zalronia.colorful.travel.driver.utlils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimator {

    private boolean animating = false;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile SlideAnimator instance;

    public static SlideAnimator getInstance() {
        if (instance == null) {
            synchronized (SlideAnimator.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (instance == null) {
                    instance = new SlideAnimator();
                }
            }
        }
        return instance;
    }

    public void slideOutToBottom(final View view, long duration) {
        // Only a visible view can slide out; GONE or INVISIBLE views are left as they are.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animating) {
            return;
        }
        // RELATIVE_TO_SELF values are fractions of the view's own size: Y moves from 0 to 1.0, so
        // a 200 px tall view ends 200 px below its place.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(mHiddenAction);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without GONE here the view would reappear at its start position, because the
                // translation does not persist after the animation ends.
                view.setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
    }

    public void slideInFromBottom(View view, long duration) {
        // An already visible view is left alone. Otherwise the view is made visible first so the
        // animation has something to draw, starting one full height below its place and moving up.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(mHiddenAction);
    }

    public void slideOutToTop(final View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animating) {
            return;
        }
        // A Y target of −1.0 moves the view up by its own height before it is hidden.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(mHiddenAction);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
    }

    public void slideInFromTop(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Starts one height above its place (−1.0) and moves down to 0.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(mHiddenAction);
    }
}
