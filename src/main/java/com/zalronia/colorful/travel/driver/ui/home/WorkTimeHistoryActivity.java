/*
 * Shows the driver's work-time history as a paged list with pull-to-refresh and
 * scroll-to-load-more. initData wires the views, adapter and refresh listener, then calls refresh.
 * Both refresh and loadNextPage ask WorkTimeHistoryPresenter for data, tagged REFRESH or LOADMORE,
 * and the paging position is read back through getPageIndex and getPageSize. Answers come back
 * through showWorkTimeList or onLoadFailed with the same tag. fillData places each page in the
 * adapter and advances pageIndex. loadMoreCounter is marked on every refresh and every load-more
 * request, so answers to load-more requests sent before the latest refresh are ignored.
 */
package com.zalronia.colorful.travel.driver.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.WorkTimeView;
import com.zalronia.colorful.travel.driver.presenter.WorkTimeHistoryPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MWorkTimeHistory;
import com.zalronia.colorful.travel.driver.ui.adapter.WorkTimeHistoryAdapter;
import com.zalronia.colorful.travel.driver.utlils.LoadMoreCounter;

import java.util.ArrayList;
import java.util.List;

public class WorkTimeHistoryActivity extends BaseActivity implements View.OnClickListener, WorkTimeView {

    //刷新的标识
    private static final int REFRESH = 0;
    //加载更多的标识
    private static final int LOADMORE = 1;
    /**
     * Rows per page. A page shorter than this is taken as the last one; for example, a reply with
     * 5 rows ends loading.
     */
    private static final int PAGE_SIZE = 8;
    RecyclerView recyclerView;
    ImageView imgHeaderLeft;
    TextView tvHeaderTitle;
    WorkTimeHistoryAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list handed to the adapter when it is built.
     */
    List<MWorkTimeHistory> workTimeList=new ArrayList<>();
    //当前请求的页码
    private int pageIndex = 1;
    // Answers to load-more requests sent before the latest refresh are dropped.
    private final LoadMoreCounter loadMoreCounter = new LoadMoreCounter();
    View emptyView;
    WorkTimeHistoryPresenter presenter;

    /**
     * 启动Activity
     *
     * @param context
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, WorkTimeHistoryActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward and
        // the activities above it are cleared, instead of a second instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * @param isRefresh 是否刷新
     * @param modelList 当前请求页面接口返回的数据
     */
    private void fillData(boolean isRefresh, List modelList) {
        //每次填充数据后，当前页码自增
        this.pageIndex++;
        // A null reply counts as zero rows, so it ends loading like an empty page.
        int size = modelList == null ? 0 : modelList.size();

        // A refresh replaces the adapter's contents. A load-more appends only when rows arrived,
        // but pageIndex still advances on an empty page.
        if (isRefresh) {
            //数据请求时，第一页代表是刷新调用此方法
            adapter.setNewData(modelList);
        } else {
            //数据请求时，最后一页表示是加载调用此方法
            if (size > 0) {
                adapter.addData(modelList);
            }
        }

        // Example: page 1 returns 8 rows, so loadMoreComplete runs and pageIndex becomes 2. Page 2
        // returns 3 rows, so loadMoreEnd runs and the all-loaded toast is shown. The toast also
        // appears when a refresh itself returns fewer than 8 rows.
        if (size < PAGE_SIZE) {
            //如果当前页面接口返回的个数小于每页的大小则说明已加载完全部数据
            adapter.loadMoreEnd(isRefresh);
            showToast(getString(R.string.already_get_all_data));
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * The counter is marked before the request goes out, so load-more replies already in flight
     * become stale. Load-more stays disabled until the refresh answer or failure turns it back on.
     */
    private void refresh() {
        //刷新时 恢复初始页码1
        this.pageIndex = 1;
        loadMoreCounter.refreshed();
        //刷新时，禁止加载更多
        adapter.setEnableLoadMore(false);
        //开始刷新
        presenter.loadWorkTimeHistory(REFRESH);
    }

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    public String getUserToken() {
        return UserHelper.getToken();
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        adapter = new WorkTimeHistoryAdapter(R.layout.item_work_time_history, workTimeList);
        // Inflated with the list's parent to get layout params, but not attached (false). The
        // adapter shows it when there are no rows.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        //加载更多
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    /**
     * 下拉刷新
     * 当上面监听到下拉刷新时调用
     */
    private void onPullRefresh() {
        refresh();
    }

    /**
     * 加载更多
     * 当上面监听到加载更多时会调用
     */
    private void onLoadMore() {
        loadNextPage();
    }


    /**
     * 刷新事件监听
     */
    private void bindRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(this::onPullRefresh);
    }

    /**
     * 加载更多
     */
    private void loadNextPage() {
        // Each request is recorded before it is sent, so its reply can be checked against the
        // latest refresh.
        loadMoreCounter.sent();
        presenter.loadWorkTimeHistory(LOADMORE);
    }


    @Override
    public void showMessage(String message) {

    }

    /**
     * A failed refresh re-enables load-more and stops the spinner. A failed load-more is reported
     * to the adapter only if it was sent after the latest refresh.
     */
    @Override
    public void onLoadFailed(int refreshType) {
        if (refreshType == REFRESH) {
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        } else if (refreshType == LOADMORE) {
            if (!loadMoreCounter.isStale()) {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void showWorkTimeList(List<MWorkTimeHistory> list, int refreshType) {
        if (refreshType == REFRESH) {
            //下拉刷新
            fillData(true, list);
            //允许加载更多
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        } else if (refreshType == LOADMORE) {
            //加载更多
            if (!loadMoreCounter.isStale()) {
                // While pageIndex is still 1, no page has been filled since the refresh, so the
                // reply replaces the list instead of being appended.
                fillData(pageIndex == 1, list);
            }
        }
    }

    @Override
    public int getPageIndex() {
        return this.pageIndex;
    }

    @Override
    public int getPageSize() {
        return this.PAGE_SIZE;
    }

    /**
     * refresh must come last because it needs both the presenter and the adapter.
     * setRefreshing(true) shows the spinner for this first load, which does not go through the
     * pull gesture.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvHeaderTitle.setText(getString(R.string.title_activity_work_time_history));
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        presenter = new WorkTimeHistoryPresenter(this);
        imgHeaderLeft.setOnClickListener(this);
        initAdapter();
        bindRefreshListener();
        swipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void onClick(View v) {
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
        return R.layout.activity_work_time_history;
    }

    /**
     * initData dereferences these fields, so they must be assigned before it runs.
     */
    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rcTime);
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
    }
}
