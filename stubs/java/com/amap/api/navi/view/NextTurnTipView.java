// Stand-in for AMap's next-turn icon view: an empty view (a straight path has no turns).
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NextTurnTipView extends View {
    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
