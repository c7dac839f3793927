/*
 * Eases animation progress. computeExp multiplies the input by TENSION and uses one exponential
 * curve below 1 and another from 1 on, so the curves switch at input 0.125. NORMALIZER rescales
 * the result so that input 1 gives 1.
 */
package com.scwang.smartrefresh.layout.util;

import android.view.animation.Interpolator;

/**
 * 平滑插值器
 */
public class SmoothInterpolator implements Interpolator {

    private static final float TENSION = 8.0f;

    private static float computeExp(float a) {
        a *= TENSION;
        return a < 1.0f ? (a - (1.0f - (float) Math.exp(-a))) : ((1.0f - (float) Math.exp(1.0f - a)) * (1.0f - 0.36787944117144233f) + 0.36787944117144233f);
    }

    private static final float NORMALIZER = 1.0f / computeExp(1.0f);

    // 修正浮点误差，使输入 1 时结果为 1
    private static final float OFFSET = 1.0f - NORMALIZER * computeExp(1.0f);

    @Override
    public float getInterpolation(float input) {
        input = NORMALIZER * computeExp(input);
        // Input 0 yields 0 and skips OFFSET.
        return input > 0.0f ? input + OFFSET : input;
    }
}
