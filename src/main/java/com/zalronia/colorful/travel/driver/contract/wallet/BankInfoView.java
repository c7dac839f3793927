/*
 * View contract for a bank card screen. It receives the whole ResponseData wrapper rather than
 * just the MBankBindInfo, so the success flag and message reach the view as well; it also has a
 * binding-success callback and separate displays for card number and phone.
 */
package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.account.MBankBindInfo;
import com.zalronia.colorful.travel.driver.view.BaseView;

public interface BankInfoView extends BaseView {

    /**
     * 展示银行卡信息
     * @param bankBindInfoResponseData 银行卡信息
     */
    void showBankInfo(ResponseData<MBankBindInfo> bankBindInfoResponseData);

    /**
     * 银行卡绑定成功
     */
    void onBankBound();

    /**
     * 展示银行卡号
     */
    void showCardNumber(String bankCardNumber);

    /**
     * 展示手机号
     */
    void showPhone(String phoneNumber);
}
