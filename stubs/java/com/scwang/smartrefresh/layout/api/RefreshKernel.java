// Replacement for SmartRefreshLayout 1.x (not served): gives helpers access to the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
