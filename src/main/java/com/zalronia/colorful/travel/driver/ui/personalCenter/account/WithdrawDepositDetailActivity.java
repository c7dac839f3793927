/*
 * Shows one withdrawal record without editing. start packs the record as a parcelable extra under
 * "data". initData reads it back and writes its order id, amounts, state, bank details, times and
 * content into the views found by initViews. The back arrow is the only click handled.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.account.MWithdrawDeposit;

public class WithdrawDepositDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvHeaderTitle;
    private ImageView imgHeaderLeft;
    private TextView orderIdView;
    private TextView amountView;
    private TextView ratioView;
    private TextView stateView;
    private TextView bankCardView;
    private TextView bankNameView;
    private TextView bankOwnerView;
    private TextView moneyTimeView;
    private TextView realMoneyView;
    private TextView createTimeView;
    private TextView completeTimeView;
    private TextView contentView;


    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance of this screen already in the task is reused and
     * the screens above it are closed.
     */
    public static void start(Context context, MWithdrawDeposit withdrawDeposit) {
        Intent intent = new Intent(context, WithdrawDepositDetailActivity.class);
        // This key must match the one initData reads.
        intent.putExtra("data", withdrawDeposit);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the views located in initViews, so those lookups must have run first.
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        tvHeaderTitle.setText(R.string.title_activity_withdraw_deposit_detail);
        imgHeaderLeft.setOnClickListener(this);
        MWithdrawDeposit withdrawDeposit = getIntent().getParcelableExtra("data");
        // A missing extra leaves every field as the layout defines it.
        if (withdrawDeposit != null) {
            orderIdView.setText(withdrawDeposit.getOrderId());
            // toString is called directly on the money values, so they must be non-null.
            amountView.setText(String.format(mContext.getString(R.string.amount), withdrawDeposit.getAmountMoney().toString()));
            // All three money fields share the R.string.amount format, so they are shown the same
            // way.
            ratioView.setText(String.format(mContext.getString(R.string.amount), withdrawDeposit.getRatioMoney().toString()));
            stateView.setText(withdrawDeposit.getStateStr());
            bankCardView.setText(withdrawDeposit.getBankCardId());
            bankNameView.setText(withdrawDeposit.getBankName());
            bankOwnerView.setText(withdrawDeposit.getBankOwnerName());
            moneyTimeView.setText(withdrawDeposit.getToMoneyTime());
            realMoneyView.setText(String.format(mContext.getString(R.string.amount), withdrawDeposit.getRealMoney().toString()));
            createTimeView.setText(withdrawDeposit.getToCreateTime());
            completeTimeView.setText(withdrawDeposit.getToCompleteTime());
            contentView.setText(withdrawDeposit.getContent());
            // A TextView scrolls as a marquee only while selected, so this lets long order ids and
            // content scroll if the layout sets that ellipsize mode.
            orderIdView.setSelected(true);
            contentView.setSelected(true);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_deposit_detail;
    }

    @Override
    protected void initViews() {
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        orderIdView = findViewById(R.id.txtOrderId);
        amountView = findViewById(R.id.txtAmountMoney);
        ratioView = findViewById(R.id.txtRatioMoney);
        stateView = findViewById(R.id.txtState);
        bankCardView = findViewById(R.id.txtBankCardId);
        bankNameView = findViewById(R.id.txtBankName);
        bankOwnerView = findViewById(R.id.txtBankOwnerName);
        moneyTimeView = findViewById(R.id.txtMoneyTime);
        realMoneyView = findViewById(R.id.txtRealMoney);
        createTimeView = findViewById(R.id.txtCreateTime);
        completeTimeView = findViewById(R.id.txtCompleteTime);
        contentView = findViewById(R.id.txtContent);
    }
}
