// Stand-in for AMap's lane guidance view: an empty view (the stand-in navigator has no lanes).
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DriveWayView extends View {
    public DriveWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
