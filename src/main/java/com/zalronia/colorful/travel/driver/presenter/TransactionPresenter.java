/*
 * Pages through the driver's wallet transactions for the start date and type the view supplies,
 * sending the fixed size argument "12". lastId holds the id of the last row received and is sent
 * with each request. onRefresh and reloadFirstPage reset it to -1 before loading, while loadMore
 * keeps it. The mode number, 1, 0 or 2, is passed through untouched to showTransactionList.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.model.MTransactionDetail;
import com.zalronia.colorful.travel.driver.view.TransactionView;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TransactionPresenter extends BasePresenter<TransactionView> {

    private int lastId = -1;

    public TransactionPresenter(TransactionView view) {
        super(view);
    }

    public void loadTransactions(final int mode) {
        applyResponseWithLifecycle(view.getActivity(), createService(DriverApi.class).getDriverWalletDetail(view.getUserToken(), view.getDriverId(), view.getStartDate(), view.getTransactionType(), lastId + "", "12"))
        .subscribe(new Observer<List<MTransactionDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MTransactionDetail> mTransactionDetails) {
                if (!mTransactionDetails.isEmpty()) {
                    MTransactionDetail lastTransaction = mTransactionDetails.get(mTransactionDetails.size() - 1);
                    // For example, a page whose last row has id 345 sets lastId to 345, so the
                    // next loadMore sends "345". An empty page leaves lastId as it was but still
                    // reaches the view.
                    lastId = lastTransaction.getId();
                    view.showTransactionList(mTransactionDetails, mode);
                } else {
                    view.showTransactionList(mTransactionDetails, mode);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void onRefresh() {
        lastId = -1;
        loadTransactions(1);
    }

    public void reloadFirstPage() {
        lastId = -1;
        loadTransactions(0);
    }

    public void loadMore() {
        loadTransactions(2);
    }


}
