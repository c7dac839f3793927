// Replacement for SmartRefreshLayout 1.x (not served): told whether an AppBarLayout is fully expanded / collapsed.
package com.scwang.smartrefresh.layout.listener;

public interface OffsetListener {

    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
