/*
 * Loads a driver's trip orders page by page for one order state, and can remind a passenger to
 * pay. pageIndex, orderState and the loading flag are shared by all list methods: each entry point
 * adjusts the page, then loadOrders sends one request and refuses to start another while loading
 * is set. When a refresh or load-more fails, pageIndex is put back to the page in effect before
 * that call.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.view.OrderDetailView;
import com.zalronia.lib_common.utils.ErrorUtils;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderListPresenter extends BasePresenter<OrderDetailView> {
    //订单当前页
    private int pageIndex;
    // The page reached before the latest refresh, restored when that refresh fails
    private int pageBeforeRefresh = 1;

    //订单的分页
    private static final int PAGE_SIZE = 12;

    //订单状态
    private int orderState = 1;

    //刷新标记
    private boolean loading;

    public OrderListPresenter(OrderDetailView view) {
        super(view);
    }

    /**
     * 提醒乘客支付
     * @param orderId 订单号
     */
    public void requestPayment(String orderId) {
        LoadingDialog.show(view.getActivity(), "加载中…");
        DriverApi api = createService(DriverApi.class);
        // The reply message is shown whether or not the server reports success; there is no
        // isSuccessful check.
        applySchedulersWithLifecycle(view.getActivity(), api.setDriverRequestPay(view.getUserToken(), view.getDriverId(), orderId)).subscribe
                (new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        LoadingDialog.dismiss();
                        view.showMessage(responseData.getMsg());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 按订单状态从第一页加载行程订单列表，切换状态时调用
     * {@link OrderListPresenter#switchOrderState(int)}方法
     * @param state 订单状态
     */
    public void showOrdersByState(int state) {
        orderState = state;
        pageIndex = 1;
        loadOrders(0);
    }

    /**
     * @param action 交给界面的加载类型：0为首次加载，1为刷新或切换，2为加载更多
     */
    private void loadOrders(final int action) {
        // A call made while a request is in flight returns at once. loading is cleared again in
        // both onNext and onError.
        if (loading) return;

        loading = true;
        DriverApi api = createService(DriverApi.class);
        applyResponseWithLifecycle(view.getActivity(), api.getDriverOrderList(view.getUserToken(), view.getDriverId(), orderState,
                PAGE_SIZE, pageIndex))
                .subscribe(new Observer<List<OrderDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<OrderDetail> orderDetails) {
                        loading = false;
                        view.showOrderList(orderDetails, action);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loading = false;
                        // Example: load-more from page 3 moved pageIndex to 4; if that request
                        // fails, pageIndex goes back to 3, so the next load-more retries page 4. A
                        // failed refresh instead restores the page saved in pageBeforeRefresh.
                        if (action == 2) pageIndex--;
                        if (action == 1) pageIndex = pageBeforeRefresh;
                        // Errors go to showLoadError as text from ErrorUtils; showOrderList is not
                        // called.
                        view.showLoadError(ErrorUtils.getErrorMessage(throwable));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 切换行程中，已完成，已取消的行程
     * @param state 订单状态
     */
    public void switchOrderState(int state) {
        orderState = state;
        pageIndex = 1;
        // Because pageBeforeRefresh is reset to 1, a failed switch leaves the new state on page 1
        // instead of restoring a page number from the previous state.
        pageBeforeRefresh = 1;
        loadOrders(1);
    }

    /**
     * 刷新该行程
     */
    public void onRefresh() {
        // Example: on page 3, refresh saves 3 and requests page 1. On failure pageIndex returns to
        // 3; on success it stays at 1.
        pageBeforeRefresh = pageIndex;
        pageIndex = 1;
        loadOrders(1);
    }

    /**
     * 加载更多行程列表
     */
    public void loadMoreOrders() {
        // The check happens before the increment. loadOrders would also refuse, but by then
        // pageIndex would already have moved forward, skipping a page without sending a request.
        if (loading) return;
        pageIndex++;
        loadOrders(2);
    }

}
