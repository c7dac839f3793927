/*
 * Loads a page of wallet details for a time range taken from the view, with the view's page index
 * and page size plus the count argument. The index parameter is never sent to the server. It only
 * travels back to the view through showDetails or showLoadFailed.
 */
package com.zalronia.colorful.travel.driver.wallet.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.http.ResultCode;
import com.zalronia.colorful.travel.driver.model.account.MWalletDetail;
import com.zalronia.colorful.travel.driver.contract.wallet.WalletView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 我的明细详情
 */
public class WalletDetailPresenter extends BasePresenter<WalletView> {

    public WalletDetailPresenter(WalletView view) {
        super(view);
    }

    /**
     * index is final because the anonymous observer captures it. The page sent to the server comes
     * from view.getPageIndex(), not from index.
     */
    public void loadWalletDetails(final int index, int count) {
        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class).getWalletDetails(view.getUserToken(), view.getDriverId(), view.getStartTime(), view.getEndTime(), view.getPageIndex(), view.getPageSize(), count)).subscribe(new Observer<ResponseData<List<MWalletDetail>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseData<List<MWalletDetail>> listResponseData) {
                onResponse(listResponseData);
            }

            @Override
            public void onError(Throwable e) {
                // A transport error reports only the index to the view, with no message.
                view.showLoadFailed(index);
            }

            @Override
            public void onComplete() {

            }

            protected void onResponse(ResponseData<List<MWalletDetail>> response) {
                // RESULT_NO_MORE is handled like success: response.data goes to showDetails without
                // a null check. Other failures show the message, then the index.
                if (!response.isSuccessful() && response.getCode() != ResultCode.RESULT_NO_MORE) {
                    view.showMessage(response.getMsg());
                    view.showLoadFailed(index);
                } else {
                    // Reads the public data field directly rather than through getData.
                    List<MWalletDetail> items = response.data;
                    view.showDetails(items, index);
                }
            }
        });
    }
}
