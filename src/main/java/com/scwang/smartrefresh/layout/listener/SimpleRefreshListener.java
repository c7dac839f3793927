/*
 * Implements every RefreshListener callback as an empty method, covering header and footer
 * movement, release and animation, state changes, refresh and load-more. A subclass can override
 * only the callbacks it needs and inherit silent no-ops for the rest. No state is kept and no call
 * order is required, so invoking any of these methods has no effect.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.Footer;
import com.scwang.smartrefresh.layout.api.Header;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新监听器
 */

public class SimpleRefreshListener implements RefreshListener {

    @Override
    public void onHeaderReleased(Header header, int headerHeight, int extendHeight) {

    }

    /**
     * Called repeatedly while the header moves, with percent and offset changing each time; the
     * default ignores every call, so overriding it has no per-frame cost here.
     */
    @Override
    public void onHeaderMoving(Header header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderStartAnimator(Header header, boolean success) {

    }

    @Override
    public void onHeaderStartRefresh(Header header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartLoad(Footer footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterMoving(Footer footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(Footer footer, boolean success) {

    }

    @Override
    public void onFooterReleased(Footer footer, int footerHeight, int extendHeight) {

    }

    /**
     * Gets both the old and new RefreshState, so an override can react to a particular transition
     * rather than only the final state.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

}
