package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/**
 * 尺寸转换工具类
 * 使用方式
 * DensityUtil instance = new DensityUtil();
 * instance.dip2px(10);
 */
public class DensityUtil {

    /**
     * Read once when the instance is created, so the instance methods keep this density even if
     * the display metrics later change.
     */
    public float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * dp转px
     *
     * @param dpVal dp值
     * @return px值
     */
    public static int dp2px(float dpVal) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to nearest, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * px转dp
     *
     * @param pxVal px值
     * @return dp值
     */
    public static float px2dp(int pxVal) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return pxVal / scale;
    }

    public float pxToDp(int pxVal) {
        final float scale = density;
        return pxVal / scale;
    }

    public int dip2px(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }


}
