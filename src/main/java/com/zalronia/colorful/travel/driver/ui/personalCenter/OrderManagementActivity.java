/*
 * Lists the driver's orders in a RecyclerView with pull-to-refresh and load-more. A spinner
 * filters between all orders (status 1) and pending-payment orders (status 2). OrderListPresenter
 * does the loading and hands results back through showOrderList, whose loadType chooses between
 * replacing and appending. A short appended page sets noMoreData, which load-more then turns into
 * the no-more footer. Tapping an order opens a screen chosen by its state and marks the list for a
 * refresh on the next onResume. ButterKnife binds the spinner inside setContentView, while
 * initViews looks up the other views.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.OrderDetailView;
import com.zalronia.colorful.travel.driver.presenter.OrderListPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderScreenStatus;
import com.zalronia.colorful.travel.driver.ui.adapter.OrderListAdapter;
import com.zalronia.colorful.travel.driver.ui.adapter.ItemActionListener;
import com.zalronia.colorful.travel.driver.ui.work.EvaluationPassengerActivity;
import com.zalronia.colorful.travel.driver.ui.work.OrderNavActivity;
import com.zalronia.colorful.travel.driver.ui.work.fiexedpriceorder.FixedPriceOrderNavActivity;
import com.zalronia.colorful.travel.driver.widget.spinner.SimpleSpinnerAdapter;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理页面
 *
 */
public class OrderManagementActivity extends BaseActivity implements View.OnClickListener, OrderDetailView, ItemActionListener {

    private ImageView imgHeaderLeft;
    private RecyclerView rvOrder;
    /**
     * Filled in by the generated OrderManagementActivity_ViewBinding when ButterKnife.bind runs in
     * setContentView.
     */
    @BindView(R.id.nav_status_tv)
    Spinner navStatusTv;

    private OrderListPresenter presenter;
    private OrderListAdapter orderListAdapter;
    private RefreshLayout refreshLayout;

    // 状态筛选列表
    private List<OrderScreenStatus> screenStatusList;
    private SimpleSpinnerAdapter<OrderScreenStatus> statusSpinnerAdapter;


    /**
     * Set when an appended page is short. It is reset by refresh, by a spinner change and by
     * onResume's refresh.
     */
    boolean noMoreData = false;
    /**
     * Set after opening a navigation, evaluation or details screen for states 5, 6, 7 or 10.
     * Nothing here resets it, so once it is set every later resume reloads the list.
     */
    boolean needRefreshOnResume = false;

    public static void start(final Context context) {
        Intent intent = new Intent(context, OrderManagementActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 内部界面使用
     *
     * @param dummy 无用
     */
    private static void doNothing(View dummy) {
        /** Do Nothing **/
    }

    /**
     * 内部类使用， 用于加载更多
     *
     * @param rfLayout 刷新布局
     */
    private void loadMoreOrders(RefreshLayout rfLayout) {
        // The footer animation ends right after the request starts, not when data arrives. The
        // no-more branch shows the footer's end state without asking the presenter.
        if(noMoreData){
            rfLayout.finishLoadMoreWithNoMoreData();
        }else {
            presenter.loadMoreOrders();
            rfLayout.finishLoadMore();
        }
    }

    /**
     * 内部使用，延迟加载
     *
     * @param rfLayout 布局
     */
    private void delayLoadMore(RefreshLayout rfLayout) {
        // The load starts 200 ms later, posted on the refresh layout's view so it runs on the UI
        // thread.
        rfLayout.getLayout().postDelayed(() -> {
            loadMoreOrders(rfLayout);
        }, 200);
    }

    /**
     * 内部说使用， 用于刷新列表
     *
     * @param rfLayout 刷新布局
     */
    private void refreshOrders(RefreshLayout rfLayout) {
        // Clears the end-of-list state on both the flag and the footer, so load-more works again
        // after the list is reloaded.
        noMoreData = false;
        presenter.onRefresh();
        rfLayout.finishRefresh();
        rfLayout.setNoMoreData(false);
    }

    /**
     * 内部使用，延迟刷新
     *
     * @param rfLayout 布局
     */
    private void delayRefresh(RefreshLayout rfLayout) {
        rfLayout.getLayout().postDelayed(() -> {
            refreshOrders(rfLayout);
        }, 200);
    }

    /**
     * @param operateId 状态
     * @return 构建筛选状态
     */
    private OrderScreenStatus createStatusFilter(int operateId) {
        OrderScreenStatus screener = new OrderScreenStatus();
        screener.setStatus(operateId);

        // Only 2 keeps its own status. Any other id, for example 5, gives the all-orders entry
        // with its status forced to 1.
        if (operateId == 2) {
            screener.setName("待付款订单");
        } else {
            screener.setName("全部订单");
            screener.setStatus(1);
        }

        return screener;
    }

    /**
     * 初始化 状态筛选Spinner
     */
    private void initStatusSpinner() {
        // Entry 0 is all orders and entry 1 is pending payment, so spinner positions 0 and 1 map
        // to statuses 1 and 2.
        screenStatusList = new ArrayList<>();
        screenStatusList.add(createStatusFilter(1));
        screenStatusList.add(createStatusFilter(2));

        navStatusTv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new filter starts from the first page, so the end-of-list state is cleared
                // before the presenter switches state.
                noMoreData = false;
                refreshLayout.setNoMoreData(false);
                presenter.switchOrderState(((OrderScreenStatus) statusSpinnerAdapter.getItem(position)).getStatus());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                /** Do Nothing **/
            }
        });

        // The listener is registered before the adapter is set, so the spinner's selection of its
        // first entry already reaches it.
        statusSpinnerAdapter = new SimpleSpinnerAdapter<OrderScreenStatus>(screenStatusList, this);
        navStatusTv.setAdapter(statusSpinnerAdapter);
    }

    /**
     * 提醒乘客支付
     *
     * @param order
     */
    private void remindPayment(OrderDetail order) {
        // The order must be non-null. This is called through the adapter's remind-pay listener set
        // in initData.
        presenter.requestPayment(order.getOrderId());
    }


    public void onOrderClick(OrderDetail orderDetail, int opId) {
        // 是否需要刷新数据
        if(orderDetail != null){
            // Logs the order id at error level on every tap.
            AppLogger.e(">>>" + orderDetail.getOrderId());
            switch (orderDetail.getOrderState()) {
                case 5:
                case 6:
                    // Billing type 3 goes to the fixed-price navigation screen, and every other
                    // type goes to the ordinary one.
                    if (orderDetail.getBillingType() == 3) {
                        FixedPriceOrderNavActivity.launch(mContext, orderDetail);
                    } else {
                        OrderNavActivity.start(mContext, orderDetail);
                    }
                    break;
                case 7:
                case 10:
                    // A zero score opens the passenger for evaluation first. Any other score goes
                    // straight to the details page.
                    if (orderDetail.getdEvaluateScore() == 0) {
                        // 如果说没有评论，则需要评论
                        EvaluationPassengerActivity.start(mContext, orderDetail, false);
                    } else {
                        // 进入订单详情
                        OrderDetailsActivity.start(mContext,orderDetail);
                    }
                    break;
                    // 进入订单详情
                case 11:
                    // Returns instead of breaking, so opening details for state 11 leaves
                    // needRefreshOnResume unchanged.
                    OrderDetailsActivity.start(mContext,orderDetail);
                    return;
              default:
                  // Unlisted states show a toast and also return before the refresh flag is set.
                  showToast("该订单当前状态不支持查看详情");
                  return;
            }

            needRefreshOnResume = true;
        }
    }

    public void onOrderAction(OrderDetail orderDetail, int opId) {

    }

    @Override
    public void showMessage(String aMsg) {
        showToast(aMsg);
    }

    @Override
    public void showLoadError(String message) {

    }

    @Override
    public void onItemClick(Object data, int position) {
        // The list position is passed as opId, which onOrderClick does not read.
        onOrderClick((OrderDetail)data,position);
    }

    @Override
    public void onItemLongClick(Object data, int position) {
        onOrderAction((OrderDetail)data,position);
    }

    @Override
    public void showOrderList(List<OrderDetail> orderList, int loadType) {
        // Types 0 and 1 replace the whole list and re-attach the adapter, and type 2 appends.
        // Other values are ignored.
        if (loadType == 0 || loadType == 1) {
            /** 全量替换**/
            this.orderListAdapter.replaceData(orderList);
            this.rvOrder.setAdapter(orderListAdapter);
        } else if (loadType == 2) {
            // For an appended list of 8 items, animStart is 7 and noMoreData becomes true because
            // 8 is below 12. An empty list gives -1 and also sets noMoreData.
            int animStart = orderList.size() -1;
            this.orderListAdapter.setData(orderList,animStart);


            if(orderList.size() < 12){
                noMoreData = true;
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must happen here, before initStatusSpinner uses navStatusTv.
        ButterKnife.bind(this);

        /** 初始化选择框 **/
        initStatusSpinner();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        /** 初始化Presenter **/
        presenter = new OrderListPresenter(this);
        // Created before the first request below, because showOrderList writes into it when
        // results arrive.
        orderListAdapter = new OrderListAdapter();

        /**
         *  进入页面时，默认展示全部订单
         */
        presenter.showOrdersByState(1);

        /**
         *  默认就要监听 ListItem的点击事件
         */
        orderListAdapter.setOnDetailActionListener(this);

        /** 下拉刷新与加载更多 **/
        refreshLayout.setNoMoreData(false);
        // Both gestures go through the 200 ms delayed handlers.
        refreshLayout.setOnRefreshListener(layout -> delayRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> delayLoadMore(layout));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setHeaderHeight(60f);
        // The footer may be absent. When present, its child with id 1 gets a click listener that
        // does nothing.
        if (refreshLayout.getRefreshFooter() != null) {
            refreshLayout.getRefreshFooter().getView().findViewById(1).setOnClickListener(OrderManagementActivity::doNothing);
        }

        // 监听提醒付款事件
        orderListAdapter.setOnRemindPayListener(OrderManagementActivity.this::remindPayment);
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After returning from an opened order, reloads from the first page and clears the
        // end-of-list state first.
        if(needRefreshOnResume){
            noMoreData = false;
            refreshLayout.setNoMoreData(false);
            presenter.onRefresh();
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_management;
    }

    @Override
    protected void initViews() {
        rvOrder = findViewById(R.id.rvOrder);
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);

        imgHeaderLeft.setOnClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        // Declares that item changes do not alter the RecyclerView's own size, so it need not
        // re-measure itself for them.
        rvOrder.setHasFixedSize(true);
        rvOrder.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public BaseActivity getActivity() {
        // Returns the inherited currentActivity field rather than this.
        return currentActivity;
    }

    @Override
    public String getUserToken() {
        // Returns the stored token, or null when none is set.
        if(MUser.getCurrentUserInfo().getToken() != null){
            return MUser.getCurrentUserInfo().getToken();
        }
        return null;
    }

    @Override
    public String getDriverId() {
        if(MUser.getCurrentUserInfo().getDriverId() != null){
            return MUser.getCurrentUserInfo().getDriverId();
        }
        return null;
    }
}
