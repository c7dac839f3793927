/*
 * Binds a bank card by chaining two requests: it fetches the bank list, picks a bank whose name
 * contains the view's getPhoneNo() text, and then calls setBankCard with that bank's id plus the
 * view's license, name and car number. Both calls go through applyResponseWithLifecycle tied to
 * the view's activity, so each Observer receives the unwrapped data and never a response wrapper.
 * The bind request is started only from inside the bank-list onNext, so it can never run before
 * the list has arrived. Errors at either stage become toasts built by ErrorUtils.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.model.MBank;
import com.zalronia.colorful.travel.driver.view.DriverInfoView;
import com.zalronia.lib_common.utils.ErrorUtils;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BankCardBindPresenter extends BasePresenter<DriverInfoView> {
    public BankCardBindPresenter(DriverInfoView mView) {
        super(mView);
    }

    public void bindBankCard() {
        // Both getName() and getPhoneNo() must be non-null before any request is made; if either
        // is null, the method only shows a toast and returns.
        if (view.getName() == null || view.getPhoneNo() == null) {
            view.showToast("请输入正确的卡号");
        } else {
            // The bank list is fetched fresh on every bind attempt and is not kept between calls.
            applyResponseWithLifecycle(view.getActivity(), createService(DriverApi.class).getBankList(view.getUserToken())).subscribe(new Observer<List<MBank>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<MBank> mBanklist) {
                    // bankId keeps its starting value unless a bank matches, and flag records
                    // whether one did, so setBankCard is only called after a real match.
                    String bankId = "";
                    boolean flag = false;
                    // 查找名称匹配的银行，取最后一个匹配项
                    for (MBank mBank : mBanklist) {
                        // Matching is a case-sensitive substring test. For example, if
                        // getPhoneNo() returns "Bank A", a bank named "City Bank A" matches.
                        if (mBank.getBankName().contains(view.getPhoneNo())) {
                            bankId = "" + mBank.getId();
                            flag = true;
                        }
                    }
                    if (flag) {
                        // This second request is nested inside the first onNext, so it uses the
                        // bankId found just above and the view values read at this moment.
                        applyResponseWithLifecycle(view.getActivity(), createService(DriverApi.class)
                                .setBankCard(view.getUserToken()
                                        , view.getLicense()
                                        , view.getName()
                                        , bankId + ""
                                        , view.getCarNo())).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(String s) {
                                // submitInfo runs only after the bind request returns. A bind
                                // error shows its message as a toast.
                                view.showToast("绑定成功！");
                                view.submitInfo();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showToast(ErrorUtils.getErrorMessage(e));
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    } else {
                        // An empty list, or a list with no matching name, ends here without any
                        // bind request.
                        view.showToast("暂不支持绑定此银行卡，请更换银行卡！");
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // A failed bank-list fetch shows the error text, and no bind is attempted.
                    view.showToast(ErrorUtils.getErrorMessage(e));
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }
}
