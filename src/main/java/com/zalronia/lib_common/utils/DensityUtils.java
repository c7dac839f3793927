package com.zalronia.lib_common.utils;

import android.content.Context;

/**
 * dp/sp转px
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        return StringFormatUtils.sp2px(context, spValue);
    }
}
