/*
 * Fills withdrawal record rows for a BaseQuickAdapter list. convert casts each item to
 * MWithdrawDeposit, and bindDeposit writes the amount, state text and creation time, formatting
 * the amount through a resource string read via the stored context.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.account.MWithdrawDeposit;

import java.util.List;

public class WithdrawDepositAdapter extends BaseQuickAdapter {
    private Context mContext;

    public WithdrawDepositAdapter(Context context, List<MWithdrawDeposit> list) {
        super(R.layout.common_item_withdraw_deposit, list);
        mContext = context;
    }

    protected void bindDeposit(BaseViewHolder holder, MWithdrawDeposit deposit) {
        // The amount object's toString output is put into the same amount format string the wallet
        // detail rows use.
        holder.setText(R.id.txtAmount, String.format(mContext.getString(R.string.amount), deposit.getAmountMoney().toString()));
        // The view with the serial-number id shows the record's state text in this layout.
        holder.setText(R.id.txtSerialNumber, deposit.getStateStr());
        holder.setText(R.id.txtTime, deposit.getToCreateTime());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MWithdrawDeposit info = (MWithdrawDeposit) item;
        bindDeposit(helper, info);
    }
}
