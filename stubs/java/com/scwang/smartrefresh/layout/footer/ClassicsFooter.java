// Replacement for SmartRefreshLayout 1.x (not served): a plain text footer that shows the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.Footer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends TextView implements Footer {

    private boolean noMoreData;
    private RefreshState state = RefreshState.None;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        showState();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        state = newState;
        showState();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showState();
    }

    private void showState() {
        if (noMoreData) {
            setText("没有更多数据了");
        } else if (state == RefreshState.ReleaseToLoad) {
            setText("释放立即加载");
        } else if (state == RefreshState.Loading) {
            setText("正在加载...");
        } else if (state == RefreshState.LoadFinish) {
            setText("加载完成");
        } else {
            setText("上拉加载更多");
        }
    }
}
