// Stand-in for AMap's route overview button: a plain check box whose checked state the app sets.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class OverviewButtonView extends CheckBox {
    public OverviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
