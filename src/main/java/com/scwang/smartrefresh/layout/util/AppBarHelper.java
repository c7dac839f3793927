/*
 * Connects a CoordinatorLayout's AppBarLayout children to an OffsetListener. bindCoordinator
 * checks that the view is a CoordinatorLayout and turns off nested scrolling on the kernel's
 * refresh layout. It then has bindAppBarLayouts attach an offset listener to each direct
 * AppBarLayout child. Each offset change is passed on as two flags: whether the bar is fully
 * expanded and whether it is fully collapsed.
 */
package com.scwang.smartrefresh.layout.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.OffsetListener;

/**
 * AppBarLayout + CoordinatorLayout 帮助工具类
 */

public class AppBarHelper {

    /**
     * 尝试从 CoordinatorLayout 中查找 AppBarLayout ，并且监听部分事件，通过事件来取消禁用或者启动 RefreshKernel
     *
     * @param coordinator CoordinatorLayout视图
     * @param kernel RefreshKernel
     * @param listener OffsetListener
     */
    public static void bindCoordinator(View coordinator, final RefreshKernel kernel,final OffsetListener listener) {
        // Any Throwable is swallowed, so binding is best effort; if bindAppBarLayouts fails,
        // nested scroll stays disabled.
        try {
            if (coordinator instanceof CoordinatorLayout) {
                // Runs only for a CoordinatorLayout; any other view leaves nested scroll as it
                // was.
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                bindAppBarLayouts((ViewGroup) coordinator,listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void bindAppBarLayouts(ViewGroup coordinator, final OffsetListener listener) {
        // Walks children from last to first and checks only direct children, so an AppBarLayout
        // nested deeper is not bound.
        for (int count = coordinator.getChildCount(), i = count - 1; i >= 0; i--) {
            View child = coordinator.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout)child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // verticalOffset is 0 when expanded and negative while collapsing: with a
                        // total scroll range of 200, offset 0 gives (true, false), -100 gives
                        // (false, false) and -200 gives (false, true).
                        listener.onCoordinatorUpdate(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }

}
