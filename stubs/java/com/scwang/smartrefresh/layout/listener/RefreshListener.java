// Replacement for SmartRefreshLayout 1.x (not served): every refresh event in one listener (see SimpleRefreshListener).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.Footer;
import com.scwang.smartrefresh.layout.api.Header;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshListener extends OnRefreshListener, OnLoadMoreListener {

    void onHeaderReleased(Header header, int headerHeight, int extendHeight);

    void onHeaderMoving(Header header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderStartAnimator(Header header, boolean success);

    void onHeaderStartRefresh(Header header, int headerHeight, int extendHeight);

    void onFooterStartLoad(Footer footer, int footerHeight, int extendHeight);

    void onFooterMoving(Footer footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterStartAnimator(Footer footer, boolean success);

    void onFooterReleased(Footer footer, int footerHeight, int extendHeight);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
