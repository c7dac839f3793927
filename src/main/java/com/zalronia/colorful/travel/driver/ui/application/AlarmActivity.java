/*
 * Runs the safety alarm screen. It shows the last stored address and offers two actions: dialling
 * 110 after a confirmation dialog, or sending an alarm to the platform through
 * SubmitStatePresenter. The activity serves as the presenter's WalletView, supplying the token,
 * the driver's phone, the location from AppPrefs and several fixed values. The presenter reports
 * success or failure back through callbacks that show toasts. initData uses the views found in
 * initViews, so they must be bound first.
 */
package com.zalronia.colorful.travel.driver.ui.application;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.presenter.SubmitStatePresenter;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.colorful.travel.driver.view.WalletView;
import com.zalronia.colorful.travel.driver.widget.picker2.MakeSureDialog;
import com.zalronia.lib_common.utils.DeviceUtils;

public class AlarmActivity extends BaseActivity implements View.OnClickListener, WalletView{

    private ImageView backView;
    private TextView titleView;
    TextView locationView;
    Button alarm110Button;
    Button alarmPlatButton;

    SubmitStatePresenter presenter;
    MakeSureDialog confirmDialog;

    private void submitPlatAlarm() {
        // When the driver is not logged in, tapping the platform button does nothing and shows no
        // message.
        if(UserHelper.isLoggedIn()){
            presenter.submitAlarm();
        }
    }

    private void confirmCall110(){
        // Each tap builds a new dialog, and the field keeps only the latest one so that onCancel
        // can close it.
        confirmDialog=new MakeSureDialog(this);
        confirmDialog.setTipContent("是否确认拨打110报警电话？");
        confirmDialog.setListener(new MakeSureDialog.MakeSureListener() {
            @Override
            public void onCancel(View view) {
                confirmDialog.cancel();
            }
            @Override
            public void onSure(View view) {
                DeviceUtils.callPhone(mContext,"110");
            }
        });
        confirmDialog.show();
    }
    @Override
    public void onAlarmFailed(String message) {
        showToast("提交失败");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        backView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        presenter=new SubmitStatePresenter(this);
        // If no address is stored, a failure text is shown instead of an empty label.
        locationView.setText(TextUtils.isEmpty(AppPrefs.getAddress())?"获取定位信息失败":AppPrefs.getAddress());
    }

    @Override
    public void onClick(View v) {
        // These are separate checks rather than an else chain, but a clicked view can match at
        // most one of them.
        if (v == backView)
            finish();
        if(v==alarmPlatButton)
            submitPlatAlarm();
        if(v== alarm110Button)
            confirmCall110();
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_alarm;
    }

    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.imgHeaderLeft);
        titleView = (TextView) findViewById(R.id.tvHeaderTitle);
        locationView=(TextView)findViewById(R.id.tv_location);
        alarm110Button=(Button)findViewById(R.id.btn_alarm_110);
        alarmPlatButton=(Button)findViewById(R.id.btn_alarm_plat);

        titleView.setText(R.string.safe_center);
        backView.setOnClickListener(this);
        alarm110Button.setOnClickListener(this);
        alarmPlatButton.setOnClickListener(this);
    }

    @Override
    public BaseActivity getActivity() { return this;   }

    @Override
    public String getUserToken() {
        return UserHelper.getToken();
    }

    @Override
    public String getAlarmUserId() {
        // The same fixed id string is returned for every user.
        return "20191104001972";
    }

    @Override
    public String getBankCard() {
        // The presenter receives the driver's phone here when logged in, and null otherwise.
        if(UserHelper.isLoggedIn())
            return String.valueOf(UserHelper.getDriverPhone());
        else
            return null;
    }

    @Override
    public String getAddress() {
        return AppPrefs.getAddress();
    }

    @Override
    public double getLongitude() {
        return AppPrefs.getLongitude();
    }

    @Override
    public double getLatitude() {
        return AppPrefs.getLatitude();
    }

    @Override
    public void onAlarmSubmitted() {
        showToast("提交成功，平台已经收到您的求助");
    }

    @Override
    public int getYear() {
        // The year, month, status and remark values are constants passed to the presenter,
        // unrelated to the current date or user.
        return 1;
    }

    @Override
    public int getMonth() {
        return 5;
    }

    @Override
    public String getStatusText() {
        return "";
    }

    @Override
    public String getRemark() {
        return "110";
    }
}
