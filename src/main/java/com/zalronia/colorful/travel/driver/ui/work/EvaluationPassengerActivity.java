/*
 * Shows one order's addresses, the masked passenger phone and the paid amount, and lets the driver
 * rate the passenger, remind them to pay, or add them to the blacklist. start packs an OrderDetail
 * and a flag into the Intent. initData reads them back and either asks OrderPresenter to load the
 * order or fills the amount and blacklist option from the passed bean. The presenter work reports
 * back through the PasswordView callbacks: getOrderId and getRatingScore supply input, and
 * showPaidPrice, setAddBlacklistVisible, onBlacklistAdded and onRatingSubmitted update the screen.
 */
package com.zalronia.colorful.travel.driver.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.presenter.OrderPresenter;
import com.zalronia.colorful.travel.driver.view.PasswordView;
import com.zalronia.colorful.travel.driver.widget.picker2.CustomDialog;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * 功能：评价乘客
 */
public class EvaluationPassengerActivity extends  BaseActivity  implements View.OnClickListener,PasswordView{

    private ImageView imgHeaderLeft,imgHeaderRight;
    private Button evaluationBtn;
    private ScaleRatingBar scoreRatingBar;
    private TextView tvHeaderTitle,addBlacklistTv,txtStartAddress,txtTargetLocation,tvPassengerPhone,tvOrderAmount,txtHeaderRight;
    private String orderId;
    private LinearLayout addBlacklistLayout;

    /**
     * Read from the Intent. It defaults to true when the extra is absent.
     */
    private boolean needQueryPaidPrice;
    private OrderDetail orderDetail;
    private OrderPresenter orderPresenter;

    public static void start(Context context, OrderDetail bean,boolean needQueryPaidPrice) {
        Intent starter = new Intent(context, EvaluationPassengerActivity.class);
        starter.putExtra("data",bean);
        starter.putExtra("isNeedQueryPaidPrice",needQueryPaidPrice);
        // When an instance already exists in the task, the activities above it are finished and
        // that instance is reused instead of a new one being created.
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_passenger;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = (ImageView) findViewById(R.id.imgHeaderRight);
        evaluationBtn = (Button) findViewById(R.id.btnEvaluation);
        scoreRatingBar = (ScaleRatingBar) findViewById(R.id.layoutScore);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        txtStartAddress = (TextView) findViewById(R.id.txtStartAddress);
        txtTargetLocation = (TextView) findViewById(R.id.txtTargetLocation);
        tvPassengerPhone = (TextView) findViewById(R.id.tvPassengerPhone);
        tvOrderAmount = (TextView) findViewById(R.id.tvOrderAmount);
        txtHeaderRight = (TextView) findViewById(R.id.txtHeaderRight);
        addBlacklistTv = (TextView) findViewById(R.id.add_blacklist_tv);
        addBlacklistLayout = (LinearLayout) findViewById(R.id.add_blacklist_ll);
        txtHeaderRight.setOnClickListener(this);
        addBlacklistTv.setOnClickListener(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        tvHeaderTitle.setText(R.string.title_activity_evaluation_passenger);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        imgHeaderLeft.setOnClickListener(this);
        txtHeaderRight.setText("提醒乘客付款");
        txtHeaderRight.setTextSize(14);
        orderPresenter = new OrderPresenter(this);
        // The parcel may be absent. Every bean-dependent step below is inside the null check.
        OrderDetail bean = getIntent().getParcelableExtra("data");
        needQueryPaidPrice = getIntent().getBooleanExtra("isNeedQueryPaidPrice",true);
        orderDetail = bean;

        if (bean != null) {
            orderId = orderDetail.getOrderId();
            // The rating button gets its listener only when an order was passed, so a rating
            // cannot be submitted without an order id.
            evaluationBtn.setOnClickListener(this);
            txtStartAddress.setText(bean.getStartAddress());
            txtStartAddress.setSelected(true);
            txtTargetLocation.setText(bean.getEndAddress());
            txtTargetLocation.setSelected(true);
            // An 11-digit number keeps its first three and last four digits, with four stars in
            // between. Every matching run in the string is replaced.
            tvPassengerPhone.setText(bean.getPassengerPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

            // The remind-to-pay action is offered only for order state 7.
            if (bean.getOrderState() == 7) {
                txtHeaderRight.setVisibility(View.VISIBLE);
            } else {
                txtHeaderRight.setVisibility(View.GONE);
            }
        }

        imgHeaderRight.setVisibility(View.GONE);

        if (needQueryPaidPrice) {
            orderPresenter.loadOrderDetail();
        } else {
            // Used when the caller already holds a complete detail. The add option is shown unless
            // the passenger's blacklist flag equals 1.
            showPaidPrice(orderDetail.getdPaidPrice() + "");
            setAddBlacklistVisible(orderDetail.getIsPassengerInBlackList() != 1);
        }

    }

    @Override
    public void setAddBlacklistVisible(boolean isVisible) {
        addBlacklistLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showOldPassword(String oldPassword) {
        showToast(oldPassword);
    }

    @Override
    public void showPaidPrice(String paidPrice) {
        tvOrderAmount.setText(paidPrice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 100 and RESULT_OK hides the add option, the same as
        // onBlacklistAdded.
        if (requestCode == 100 && resultCode == RESULT_OK){
            setAddBlacklistVisible(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields set in initViews.
        if (v == evaluationBtn) {
            orderPresenter.submitRating();
        } else if (v == imgHeaderLeft) {
            finish();
        } else if (v == txtHeaderRight) {
            // Skipped when no order id was read, for example when the Intent held no bean.
            if (!TextUtils.isEmpty(orderId)) {
                orderPresenter.requestPayment(orderId);
            }
        } else if (v == addBlacklistTv) {
            showBlacklistDialog();
        }
    }

    @Override
    public void onBlacklistAdded() {
        setAddBlacklistVisible(false);
    }

    /**
     * The view argument is ignored. It exists so the signature matches the confirm handler.
     */
    private static void dismissDialog(CustomDialog dialog, View v) {
        dialog.dismiss();
    }
    private void showBlacklistDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_blacklist_add, null, false);
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setDimAmount(0.5f)
                .setContentView(dialogView)
                .setGravity(Gravity.CENTER)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setTheme(R.style.dialog_style_default)
                .build();

        dialog.init();
        dialog.setCancelable(true);
        // Back cancels the dialog but a touch outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialogView.findViewById(R.id.blacklist_add_cancel_tv).setOnClickListener(view -> {
            dismissDialog(dialog, view);
        });

        dialogView.findViewById(R.id.blacklist_add_confirm_tv).setOnClickListener(view -> {
            confirmAddBlacklist(dialog, view);
        });
    }

    private void confirmAddBlacklist(CustomDialog dialog, View v) {
        dialog.dismiss();
        // Sends the passenger id, phone and order id from the order. Success returns through
        // onBlacklistAdded.
        if (orderDetail != null) {
            orderPresenter.addToBlacklist(orderDetail.getPassengerId(), orderDetail.getPassengerPhone(),  orderDetail.getOrderId(), "");
        }
    }


    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    public int getRatingScore() {
        // The rating is truncated to a whole number, so 3.5 stars is submitted as 3.
        return (int) scoreRatingBar.getRating();
    }

    @Override
    public void onRatingSubmitted() {
        finish();
    }

    @Override
    public String getOrderId() {
        return orderId;
    }
}
