/*
 * Shows an order's start and end address with the passenger's masked phone, takes a reason, and
 * sends the passenger id, phone, order id and reason through the presenter. The order arrives as a
 * Parcelable extra built by newIntent; without it the activity finishes at once. The activity acts
 * as the presenter's ListLoadView: showMessage becomes a toast, and finishLoading returns
 * RESULT_OK after a short delay.
 */
package com.zalronia.colorful.travel.driver.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.presenter.BindBankPresenter;
import com.zalronia.colorful.travel.driver.view.ListLoadView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.OrderDetail;

/**
 * Adds the passenger of the passed order to the blacklist through presenter.addToBlacklist.
 * Success returns RESULT_OK to the caller.
 */
public class AddBlacklistActivity extends BaseActivity implements ListLoadView {

    /**
     * Extra key shared by newIntent and initData; OrderDetail has to be Parcelable for
     * getParcelableExtra to read it back.
     */
    public static final String EXTRA_ORDER_DETAIL = "key_order_detail";

    private BindBankPresenter presenter;
    private OrderDetail orderDetail;

    public static Intent newIntent(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, AddBlacklistActivity.class);
        intent.putExtra(EXTRA_ORDER_DETAIL, orderDetail);
        return intent;
    }

    /**
     * Sets RESULT_OK before finish so the caller receives it; this runs only through
     * finishLoading's delayed post.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the views bound in initViews, so ButterKnife.bind must already have run when this
        // is called.
        tvHeaderTitle.setText("黑名单");
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        presenter = new BindBankPresenter(this);
        Intent intent = getIntent();
        orderDetail = intent.getParcelableExtra(EXTRA_ORDER_DETAIL);
        if (orderDetail != null) {
            txtStartAddress.setText(orderDetail.getStartAddress());
            // Selecting the address views lets them scroll long text as a marquee, if the layout
            // enables that.
            txtStartAddress.setSelected(true);
            txtTargetLocation.setText(orderDetail.getEndAddress());
            txtTargetLocation.setSelected(true);
            // Masks the middle four digits of an 11-digit run: 13812345678 becomes 138****5678. A
            // phone string without such a run is shown unchanged.
            addBlacklistAccountTv.setText(orderDetail.getPassengerPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            // Without an order there is nothing to blacklist, so the screen closes; the click
            // handler below relies on orderDetail being set.
            finish();
        }
    }

    @OnClick({R.id.add_blacklist_btn, R.id.imgHeaderLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_blacklist_btn:
                // The reason is trimmed, so a blank or spaces-only reason is rejected with a toast
                // and no request is sent.
                String reason = addBlacklistReasonEt.getText().toString().trim();
                if (!TextUtils.isEmpty(reason)) {
                    presenter.addToBlacklist(orderDetail.getPassengerId(), orderDetail.getPassengerPhone(), orderDetail.getOrderId(), reason);
                } else {
                    showToast("原因不能为空！");
                }
                break;
            case R.id.imgHeaderLeft:
                finish();
                break;
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @BindView(R.id.imgHeaderLeft)
    ImageView imgHeaderLeft;

    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    @BindView(R.id.txtStartAddress)
    TextView txtStartAddress;
    @BindView(R.id.imgPointDivider)
    ImageView imgPointDivider;
    @BindView(R.id.txtTargetLocation)
    TextView txtTargetLocation;

    @BindView(R.id.add_blacklist_account_tv)
    TextView addBlacklistAccountTv;
    @BindView(R.id.add_blacklist_reason_et)
    EditText addBlacklistReasonEt;
    @BindView(R.id.add_blacklist_btn)
    Button addBlacklistBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist_add;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void finishLoading() {
        // Waits 200 ms on the application handler before setting RESULT_OK and finishing.
        CTApplication.getInstance().handler.postDelayed(this::finishWithResult, 200);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getUserToken() {
        return UserHelper.getToken();
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }
}
