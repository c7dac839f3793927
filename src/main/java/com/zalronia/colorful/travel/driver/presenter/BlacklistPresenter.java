/*
 * Presents a paged blacklist and also handles removing an entry and loading an order's details.
 * loadBlacklist fetches page 1 and resets currentPage. loadMoreBlacklist asks for currentPage + 1
 * and advances the counter only after a successful reply, so currentPage is the only state shared
 * between the two calls. All requests use applySchedulersWithLifecycle, so each Observer receives
 * a ResponseData wrapper and checks isSuccessful itself. loadOrderDetail takes the token and
 * driver id from UserHelper, while the other two methods take them from the view.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.BlacklistBean;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.view.BlacklistView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

// 黑名单

public class BlacklistPresenter extends
		BasePresenter<BlacklistView> {

	/**
	 * The same value is sent as the request size and used as the threshold for deciding whether
	 * more pages exist.
	 */
	public static final int PAGE_SIZE = 20;

	/**
	 * This is the last page that loaded successfully. It is 0 until a load succeeds, so calling
	 * loadMoreBlacklist first requests page 1.
	 */
	private int currentPage;

	/**
	 * 移除黑名单
	 */
	public void removeBlacklistItem(final BlacklistBean blacklistBean) {
		// Every onNext and onError path below dismisses this dialog, so it closes whether the
		// request succeeds or fails.
		LoadingDialog.show(view.getActivity(), "加载中…");
		applySchedulersWithLifecycle(view.getActivity(),
				createService(DriverApi.class).removeUserOutOfBlackList(
						view.getDriverId(), view.getUserToken(), blacklistBean.getBlackUserId()))
				.subscribe(new Observer<ResponseData<String>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(ResponseData<String> responseData) {
						LoadingDialog.dismiss();
						// The server message is shown either way. Only a successful reply tells
						// the view to drop the entry, and the view gets the same bean that was
						// passed in.
						if (responseData.isSuccessful()) {
							view.showMessage(responseData.getMsg());
							view.onBlacklistItemRemoved(blacklistBean);
						}  else {
							view.showMessage(responseData.getMsg());
						}


					}

					@Override
					public void onError(Throwable e) {
						LoadingDialog.dismiss();
						// A transport error shows the exception's own message, which may be null.
						view.showMessage(e.getMessage());
					}

					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 * 加载订单详情
	 *
	 */
	public void loadOrderDetail(String orderId) {
		LoadingDialog.show(view.getActivity(), "正在加载…");
		// The token and driver id come from UserHelper here, not from the view.
		applySchedulersWithLifecycle(view.getActivity(),
				createService(DriverApi.class).getDriverOrderDetails(UserHelper.getToken(), UserHelper.getDriverId(), orderId))
				.subscribe(new Observer<ResponseData<OrderDetail>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(ResponseData<OrderDetail> responseData) {
						LoadingDialog.dismiss();
						if (responseData.isSuccessful()) {
							view.showOrderDetail(responseData.getData());
						}  else {
							view.showMessage(responseData.getMsg());
						}
					}

					@Override
					public void onError(Throwable e) {
						LoadingDialog.dismiss();
						view.showMessage(e.getMessage());
					}

					@Override
					public void onComplete() {
					}
				});
	}

	public BlacklistPresenter(BlacklistView blackList) {
		super(blackList);
	}

	/**
	 * 加载黑名单数据
	 */
	public void loadBlacklist() {
		// The literal "2" and page 1 are fixed arguments, so each call reloads from the first
		// page.
		applySchedulersWithLifecycle(
				view.getActivity(),
				createService(DriverApi.class).getUserBlackList("2",
						view.getDriverId(), view.getUserToken(), PAGE_SIZE, 1))
				.subscribe(new Observer<ResponseData<List<BlacklistBean>>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(ResponseData<List<BlacklistBean>> data) {
						if (data.isSuccessful()) {
							// currentPage is reset only on success, so a failed refresh keeps the
							// earlier page count.
							currentPage = 1;
							List<BlacklistBean> list = data.getData();
							view.showBlacklist(true, list);
							// With PAGE_SIZE 20, a reply of 20 or more items calls
							// setNoMoreData(false). A reply of 0 to 19 items, or null, calls
							// setNoMoreData(true).
							if (list != null && list.size() >= PAGE_SIZE) {
								view.setNoMoreData(false);
							} else {
								view.setNoMoreData(true);
							}
						} else {
							view.showMessage(data.getMsg());
							// On failure the view is told the load did not succeed and gets a null
							// list.
							view.showBlacklist(false, null);
						}
					}

					@Override
					public void onError(Throwable e) {
						view.showBlacklist(false, null);
						view.showMessage(e.getMessage());
					}

					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 * 加载更多
	 */
	public void loadMoreBlacklist() {
		// Right after a refresh, currentPage is 1, so this requests page 2.
		applySchedulersWithLifecycle(
				view.getActivity(),
				createService(DriverApi.class).getUserBlackList("2",
						view.getDriverId(), view.getUserToken(), PAGE_SIZE, currentPage + 1))
				.subscribe(new Observer<ResponseData<List<BlacklistBean>>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(ResponseData<List<BlacklistBean>> data) {
						if (data.isSuccessful()) {
							// The counter advances only here. If page 3 fails, currentPage stays
							// at 2 and the next call asks for page 3 again.
							currentPage++;
							List<BlacklistBean> list = data.getData();
							view.appendBlacklist(true, list);
							// A short or null page calls setNoMoreData(true). A full page leaves
							// that state as it was.
							if (list == null || list.size() < PAGE_SIZE) {
								view.setNoMoreData(true);
							}
						} else {
							view.showMessage(data.getMsg());
							view.appendBlacklist(false, null);
						}
					}

					@Override
					public void onError(Throwable e) {
						// A transport error reports a failed append with a null list and leaves
						// currentPage unchanged.
						view.appendBlacklist(false, null);
						view.showMessage(e.getMessage());
					}

					@Override
					public void onComplete() {
					}
				});
	}

}
