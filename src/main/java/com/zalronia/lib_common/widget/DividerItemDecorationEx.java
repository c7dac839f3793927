package com.zalronia.lib_common.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * RecyclerView分割线，setDrawable设置样式
 */
public class DividerItemDecorationEx extends DividerItemDecoration {

    public DividerItemDecorationEx(Context context, int orientation) {
        super(context, orientation);
    }
}
