/*
 * Shows the current driver's system messages in a vertical list inside a pull-to-refresh layout.
 * initData uses the views that initViews looks up, so initViews has to run first. initData then
 * builds the presenter and adapter and asks the presenter to reload messages. The presenter
 * delivers results through showMessageList. Pull-to-refresh only runs a two-second timer that
 * closes the refresh animation and requests no data. The token and driver id come from the current
 * user info.
 */
package com.zalronia.colorful.travel.driver.ui.application;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.presenter.MessagePresenter;
import com.zalronia.colorful.travel.driver.view.SystemMessageView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.MSystemMessage;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.ui.adapter.SystemMessageListAdapter;
import com.zalronia.colorful.travel.driver.ui.adapter.ItemActionListener;

import java.util.List;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener, SystemMessageView, ItemActionListener {
    private ImageView imgHeaderLeft, imgHeaderRight;
    private TextView tvHeaderTitle;
    private RecyclerView messageRecyclerView;
    private SystemMessageListAdapter messageAdapter;
    private MessagePresenter presenter;
    private SmartRefreshLayout refreshLayout;
    public void onMessageClick(MSystemMessage MSystemMessage, int position) {

    }

    public void onMessageChildClick(MSystemMessage MSystemMessage, int position) {

    }

    @Override
    public void showMessageTitle(String title) {

    }

    /**
     * The item is cast to MSystemMessage, so the adapter must hold only that type or a
     * ClassCastException is thrown.
     */
    @Override
    public void onItemClick(Object o, int position) {
        onMessageClick((MSystemMessage) o, position);
    }

    /**
     * Long clicks go to onMessageChildClick, not onMessageClick.
     */
    @Override
    public void onItemLongClick(Object o, int position) {
        onMessageChildClick((MSystemMessage) o, position);
    }
    @Override
    public void showMessageList(List<MSystemMessage> messages, int unreadSize) {
        // messageAdapter is created in initData, so this callback must not arrive before initData
        // has run. The adapter is set on the list again on every delivery.
        messageAdapter.replaceData(messages);
        messageRecyclerView.setAdapter(messageAdapter);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        tvHeaderTitle.setText(R.string.title_activity_system_message);
        imgHeaderRight.setVisibility(View.GONE);
        imgHeaderLeft.setOnClickListener(this);

        presenter = new MessagePresenter(this);
        // The adapter is built before reloadMessages so that showMessageList finds it non-null,
        // even if the presenter answers at once.
        messageAdapter = new SystemMessageListAdapter();
        presenter.reloadMessages();
        messageAdapter.setOnItemClickListener(this);

        // With load-more turned off, the load-more listener below does not fire unless this
        // setting is changed.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After 2000 ms the header is closed and the no-more-data flag is cleared. The
                // shown list keeps its current content.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
            }
        });

        //设置 Header 为 ClassicsHeader 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setHeaderHeight(60f);
        // The footer is looked up only when one is set, which avoids a NullPointerException.
        if (refreshLayout.getRefreshFooter() != null) {
            refreshLayout.getRefreshFooter().getView().findViewById(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the back image closes the screen.
        if (v == imgHeaderLeft) {
            finish();
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        messageRecyclerView = findViewById(R.id.rvMessage);
        refreshLayout = findViewById(R.id.refreshLayout);
        messageRecyclerView.setHasFixedSize(true);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    public String getUserToken() {
        // The current user info is dereferenced directly, so a null result would throw here.
        return MUser.getCurrentUserInfo().getToken();
    }

    @Override
    public String getDriverId() {
        return MUser.getCurrentUserInfo().getDriverId();
    }
}
