/*
 * Shows the customer service screen, whose one action is calling the support line. A tap on the
 * call button first opens a PermissionDialog; only its confirm button dials the number from the
 * customer_service_num string and then hands that same number to FeedbackPresenter.submitFeedback.
 * The EmptyView methods further down give that presenter the toast, activity, token and driver id
 * it asks for.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.presenter.FeedbackPresenter;
import com.zalronia.colorful.travel.driver.view.EmptyView;
import com.zalronia.colorful.travel.driver.widget.picker2.PermissionDialog;
import com.zalronia.lib_common.utils.DeviceUtils;

/**
 * 文件描述 ： 客服中心
 */

public class CustomerServiceCenterActivity extends BaseActivity implements View.OnClickListener, EmptyView {


    private FeedbackPresenter callRecorder;


    public static void launch(Context context) {
        Intent intent = new Intent(context, CustomerServiceCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private Button btnCallCustomer;

    ImageView imgHeaderLeft;
    TextView tvHeaderTitle;

    private PermissionDialog permissionDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter is given this activity as its EmptyView, so showMessage, getActivity,
        // getUserToken and getDriverId below are the callbacks it uses.
        callRecorder = new FeedbackPresenter(this);

        // Built once here and reused on every tap of the call button; each tap sets its title,
        // text and listener again before show.
        permissionDialog = new PermissionDialog(mContext);

        tvHeaderTitle.setText(R.string.title_activity_customer_service_center);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));

        btnCallCustomer.setOnClickListener(this);

        imgHeaderLeft.setOnClickListener(this);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service_center;

    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);

        btnCallCustomer = findViewById(R.id.btnCaLlCustomer);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getUserToken() {
        // Read from UserHelper on each call rather than cached, so the presenter sees the token as
        // it is when it asks.
        return UserHelper.getToken();
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }

    @Override
    public void onClick(View v) {
        if (v == btnCallCustomer) {   // 拨打客服中心电话

            // Cancel only dismisses the dialog; the call and its record happen only after the user
            // confirms.
            permissionDialog.setTitleText("允许快途拨打电话吗？")
                    .setContentText("快途将使用您的拨打电话功能，用于您联系客服。方便您解决您的疑问。")
                    .setListener(new PermissionDialog.PermissionClickListener() {
                        @Override
                        public void onCancelClick(View view) {
                            permissionDialog.dismiss();
                        }

                        @Override
                        public void onSureClick(View view) {
                            String phoneNumber = getString(R.string.customer_service_num);

                            DeviceUtils.callPhone(mContext, phoneNumber);
                            // Runs after callPhone with the same resource number, so the presenter
                            // records exactly the number that was dialled.
                            callRecorder.submitFeedback(phoneNumber);
                        }
                    }).show();



        } else if (v == imgHeaderLeft) {
            finish();
        }
    }
}
