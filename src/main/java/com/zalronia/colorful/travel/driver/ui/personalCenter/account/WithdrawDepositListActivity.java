/*
 * Lists the driver's withdrawal records. initData sets up a vertical RecyclerView and asks
 * DepositListPresenter for the list, and showRecords shows whatever list it is handed. The class
 * also supplies the token, driver id and paging values that WithdrawRecordView asks for. Tapping a
 * row opens WithdrawDepositDetailActivity for that record.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.contract.wallet.WithdrawRecordView;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.account.MWithdrawDeposit;
import com.zalronia.colorful.travel.driver.ui.adapter.WithdrawDepositAdapter;
import com.zalronia.colorful.travel.driver.wallet.presenter.DepositListPresenter;

import java.util.List;

public class WithdrawDepositListActivity extends BaseActivity implements View.OnClickListener, WithdrawRecordView {

    private TextView tvHeaderTitle;
    private ImageView imgHeaderLeft;
    private RecyclerView recyclerView;
    private WithdrawDepositAdapter adapter;
    private DepositListPresenter presenter;


    /**
     * The cast relies on every adapter item being an MWithdrawDeposit, as showRecords builds the
     * adapter from such a list.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        MWithdrawDeposit item = (MWithdrawDeposit) adapter.getItem(position);
        WithdrawDepositDetailActivity.start(mContext,item);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawDepositListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    public void showRecords(List<MWithdrawDeposit> data) {
        // Each call builds a new adapter and listener, so the list shows exactly the last data
        // passed in, replacing rather than appending.
        adapter = new WithdrawDepositAdapter(mContext, data);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_deposit_list;
    }

    @Override
    protected void initViews() {
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        recyclerView = findViewById(R.id.rcWithdrawDepositList);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        tvHeaderTitle.setText(R.string.title_activity_withdraw_deposit_list);
        imgHeaderLeft.setOnClickListener(this);
        // Vertical and not reversed, so the first record in the list is drawn at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        presenter = new DepositListPresenter(this);
        //请求数据
        presenter.loadDepositList();
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        }
    }

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    public String getUserToken() {
        return UserHelper.getToken();
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }

    /**
     * Together with getPageIndex, which always returns 1, this fixes every request to a single
     * page of 15 records.
     */
    @Override
    public int getPageSize() {
        return 15;
    }

    @Override
    public int getPageIndex() {
        return 1;
    }
}
