/*
 * Fills wallet transaction rows for a BaseQuickAdapter list. convert casts each item to
 * MWalletDetail, and bindDetail writes the deal id, amount and time into the row. The id and
 * amount go through format strings read from resources via the stored context.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.account.MWalletDetail;

import java.util.List;

public class WalletDetailAdapter extends BaseQuickAdapter {

    private Context mContext;

    public WalletDetailAdapter(Context context, List<MWalletDetail> list) {
        super(R.layout.common_wallet_detail_item, list);
        mContext = context;
    }

    protected void bindDetail(BaseViewHolder holder, MWalletDetail detail) {
        holder.setText(R.id.txtSerialNumber, String.format(mContext.getString(R.string.serial_number), detail.getDealId()));
        holder.setText(R.id.txtAmount, String.format(mContext.getString(R.string.amount), "" + detail.getDealMoney()));
        // Only a strictly positive amount is labelled as income; zero or a negative amount, for
        // example -20, is labelled as expense.
        holder.setText(R.id.txtTips, detail.getDealMoney() > 0 ? "收入" : "支出");
        holder.setText(R.id.txtTime, detail.getTime());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MWalletDetail info = (MWalletDetail) item;
        bindDetail(helper, info);
    }
}
