package com.zalronia.colorful.travel.driver.utlils;

import android.view.View;

public class ViewUtils {

    /**
     * Whether the screen point (rawX, rawY) lies inside the view's on-screen bounds.
     */
    public static boolean isPointInView(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
                && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }
}
