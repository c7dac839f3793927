package com.zalronia.colorful.travel.driver.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.tcp.ModifyDestinationMessage;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 乘客修改目的地（TCP 317）：司机确认后提交，并把新目的地交给行程页面
 */
public class OrderMdConfirmActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgHeaderLeft;
    private TextView tvHeaderTitle;
    private TextView txtEndAddress;
    private TextView txtAllMoney;
    private Button btnConfirm;
    private ModifyDestinationMessage message;

    public static void showModifyDestination(ModifyDestinationMessage message) {
        Intent intent = new Intent(CTApplication.appContext, OrderMdConfirmActivity.class);
        intent.putExtra("data", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CTApplication.appContext.startActivity(intent);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_md_confirm;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        txtEndAddress = findViewById(R.id.txtEndAddress);
        txtAllMoney = findViewById(R.id.txtAllMoney);
        btnConfirm = findViewById(R.id.btnConfirm);
        imgHeaderLeft.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvHeaderTitle.setText(R.string.title_activity_order_md_confirm);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        showMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showMessage(intent);
    }

    private void showMessage(Intent intent) {
        message = (ModifyDestinationMessage) intent.getSerializableExtra("data");
        txtEndAddress.setText(message.getEndAddress());
        txtAllMoney.setText(getString(R.string.order_md_all_money, message.getAllMoney()));
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        } else if (v == btnConfirm) {
            btnConfirm.setEnabled(false);
            HttpClient.getInstance().getRetrofit().create(DriverApi.class)
                    .setChangeOrderEndAddress(UserHelper.getDriverId(), UserHelper.getToken(), message.getOrderId(), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(response -> {
                        showToast(response.getMsg());
                        if (response.isSuccessful()) {
                            // 行程页面（FixedPriceOrderNavActivity.onDirectionChanged）据此改道
                            EventBus.getDefault().post(message);
                            finish();
                        } else {
                            btnConfirm.setEnabled(true);
                        }
                    }, e -> {
                        showToast(e.getMessage());
                        btnConfirm.setEnabled(true);
                    });
        }
    }
}
