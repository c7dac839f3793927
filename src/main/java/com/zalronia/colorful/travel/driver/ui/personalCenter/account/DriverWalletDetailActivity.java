package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.contract.wallet.WalletView;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.account.MWalletDetail;
import com.zalronia.colorful.travel.driver.ui.adapter.WalletDetailAdapter;
import com.zalronia.colorful.travel.driver.utlils.LoadMoreCounter;
import com.zalronia.colorful.travel.driver.wallet.presenter.WalletDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the wallet's income and spending. Pages are 1-based; pageIndex is the page the
 * next request asks for.
 */
public class DriverWalletDetailActivity extends BaseActivity implements View.OnClickListener, WalletView {

    private static final int REFRESH = 0;
    private static final int LOADMORE = 1;
    private static final int PAGE_SIZE = 15;

    private ImageView imgHeaderLeft;
    private TextView tvHeaderTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private WalletDetailAdapter adapter;
    private WalletDetailPresenter presenter;
    private int pageIndex = 1;
    private int pageIndexBeforeRefresh = 1;
    // Answers to load-more requests sent before the latest refresh are dropped.
    private final LoadMoreCounter loadMoreCounter = new LoadMoreCounter();

    public static void start(Context context) {
        Intent intent = new Intent(context, DriverWalletDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void refresh() {
        pageIndexBeforeRefresh = pageIndex;
        pageIndex = 1;
        loadMoreCounter.refreshed();
        adapter.setEnableLoadMore(false);
        presenter.loadWalletDetails(REFRESH, 0);
    }

    private void loadMore() {
        // count is the number of rows the full pages so far have shown.
        loadMoreCounter.sent();
        presenter.loadWalletDetails(LOADMORE, (pageIndex - 1) * PAGE_SIZE);
    }

    @Override
    public void showDetails(List<MWalletDetail> wallets, int operator) {
        if (operator == LOADMORE && loadMoreCounter.isStale()) {
            return;
        }
        pageIndex++;
        int size = wallets == null ? 0 : wallets.size();
        if (operator == REFRESH) {
            adapter.setNewData(wallets);
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        } else if (size > 0) {
            adapter.addData(wallets);
        }
        // A page shorter than PAGE_SIZE is the last one.
        if (size < PAGE_SIZE) {
            adapter.loadMoreEnd(operator == REFRESH);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Called when a request fails, with the operator it was made for.
     */
    @Override
    public void showLoadFailed(int operator) {
        if (operator == REFRESH) {
            pageIndex = pageIndexBeforeRefresh;
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        } else if (!loadMoreCounter.isStale()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * The list has no time filter: 0 leaves both ends open.
     */
    @Override
    public int getStartTime() {
        return 0;
    }

    @Override
    public int getEndTime() {
        return 0;
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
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

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_wallet_detail;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        recyclerView = findViewById(R.id.rcWalletDetail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        imgHeaderLeft.setOnClickListener(this);
        tvHeaderTitle.setText(R.string.title_activity_wallet_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new WalletDetailAdapter(mContext, new ArrayList<>());
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
        presenter = new WalletDetailPresenter(this);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        swipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        }
    }
}
