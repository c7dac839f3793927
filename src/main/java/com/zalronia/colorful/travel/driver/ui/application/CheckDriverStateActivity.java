/*
 * Runs the driver self-check screen. Tapping the start label calls SplashPresenter.start, and the
 * presenter then drives the screen through the FilterView callbacks. For each of the location,
 * network and accept-order checks, a Checking callback reveals that check's row in a "reading"
 * style, and a Normal or Abnormal callback sets the result text and colour. The Normal and
 * Abnormal callbacks change no visibility, so a row stays as the layout left it unless its
 * Checking callback ran first. showCheckFinished marks the end and shows the complete button. The
 * activity also supplies the presenter with the token, driver id and phone.
 */
package com.zalronia.colorful.travel.driver.ui.application;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.presenter.SplashPresenter;
import com.zalronia.colorful.travel.driver.view.FilterView;

public class CheckDriverStateActivity extends BaseActivity implements View.OnClickListener, FilterView {

    /**
     * Made visible in showCheckFinished, and pressing it closes the screen the same way the back
     * image does.
     */
    Button completeButton;

    //常用类实例声明
    private  ImageView imgHeaderLeft;
    private  ImageView rightImage;
    private  TextView tvHeaderTitle;
    /**
     * Its drawables are swapped to mark the phases: progress_bg while checking, and icon_test once
     * finished.
     */
    private ProgressBar progressView;

    private TextView startTestView;
    private TextView locationStateView;
    private TextView acceptStateView;
    private TextView internetStateView;

    private RelativeLayout locationCheckLayout;
    private RelativeLayout internetCheckLayout;
    private RelativeLayout acceptCheckLayout;

    /**
     * Created in initData, after initViews has bound the views it will update.
     */
    private SplashPresenter presenter;

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        tvHeaderTitle.setText(R.string.title_activity_check_driver_state);
        rightImage.setVisibility(View.GONE);

        // Listeners are attached in initData, so they rely on initViews having already found these
        // views.
        imgHeaderLeft.setOnClickListener(this);
        startTestView.setOnClickListener(this);
        completeButton.setOnClickListener(this);

        presenter=new SplashPresenter(this);

    }

    @Override
    public void onClick(View v) {
        // finish() does not return, but no view can equal both this and the start label, so the
        // next check still does nothing for these views.
        if (v == imgHeaderLeft || v== completeButton) {
            finish();
        }
        if(v==startTestView){
            // The check starts only while the label reads exactly "开始检测". The label is then
            // changed to "检测中", and later to "检测完成", so repeated taps cannot start a second run.
            // The layout's initial text must match this string, or nothing ever starts.
            if(startTestView.getText().equals("开始检测")) {
                presenter.start(mContext);
                startTestView.setText("检测中");
                // Both the indeterminate and the determinate drawables are replaced, because which
                // one is drawn depends on the bar's mode.
                progressView.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bg));
                progressView.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bg));
            }
        }

    }

    @Override
    protected boolean isStatusBarIgnored() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_driver_state;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        rightImage = (ImageView)findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = (TextView)findViewById(R.id.tvHeaderTitle);
        progressView=(ProgressBar)findViewById(R.id.progressBar);

        startTestView=(TextView)findViewById(R.id.txtStartTest);

        locationCheckLayout=(RelativeLayout)findViewById(R.id.llCheckLocation);
        internetCheckLayout=(RelativeLayout)findViewById(R.id.llCheckInternet);
        acceptCheckLayout=(RelativeLayout)findViewById(R.id.llCheckAcceptOrder);

        locationStateView=(TextView)findViewById(R.id.txtLocationState);
        acceptStateView=(TextView)findViewById(R.id.txtAcceptState);
        internetStateView=(TextView)findViewById(R.id.txtInternetState);

        completeButton=(Button)findViewById(R.id.btnCheckCompete);
    }

    @Override
    public BaseActivity getActivity() {
        // Hands the presenter BaseActivity's currentActivity field rather than this.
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

    @Override
    public String getDriverPhone() {
        // The phone comes from the cached MUser, while the token and driver id come from
        // UserHelper.
        MUser user = MUser.getCurrentUserInfo();
        return user.getDriverPhone();
    }

    @Override
    public void showLocationChecking() {
        // Only the Checking callbacks reveal a row, so the presenter must call them before the
        // matching result callback for the result to be seen.
        locationCheckLayout.setVisibility(View.VISIBLE);
        locationStateView.setText(getResources().getString(R.string.check_reading));
        locationStateView.setTextColor(getResources().getColor(R.color.text_reading));
    }

    @Override
    public void showLocationNormal() {
        // The normal and abnormal states differ in both text and colour: check_normal with
        // text_suc here, check_abnormal with text_failed in the abnormal callback.
        locationStateView.setText(getResources().getString(R.string.check_normal));
        locationStateView.setTextColor(getResources().getColor(R.color.text_suc));
    }

    @Override
    public void showLocationAbnormal() {
        locationStateView.setText(getResources().getString(R.string.check_abnormal));
        locationStateView.setTextColor(getResources().getColor(R.color.text_failed));
    }

    @Override
    public void showNetworkChecking() {
        // Shows the network row in the same "reading" style as the location row.
        internetCheckLayout.setVisibility(View.VISIBLE);
        internetStateView.setText(getResources().getString(R.string.check_reading));
        internetStateView.setTextColor(getResources().getColor(R.color.text_reading));
    }

    @Override
    public void showNetworkNormal() {
        internetStateView.setText(getResources().getString(R.string.check_normal));
        internetStateView.setTextColor(getResources().getColor(R.color.text_suc));
    }

    @Override
    public void showNetworkAbnormal() {
        internetStateView.setText(getResources().getString(R.string.check_abnormal));
        internetStateView.setTextColor(getResources().getColor(R.color.text_failed));
    }

    @Override
    public void showAcceptChecking() {
        // Shows the accept-order row in the same "reading" style as the other two checks.
        acceptCheckLayout.setVisibility(View.VISIBLE);
        acceptStateView.setText(getResources().getString(R.string.check_reading));
        acceptStateView.setTextColor(getResources().getColor(R.color.text_reading));
    }

    @Override
    public void showAcceptNormal() {
        acceptStateView.setText(getResources().getString(R.string.check_normal));
        acceptStateView.setTextColor(getResources().getColor(R.color.text_suc));
    }

    @Override
    public void showAcceptAbnormal() {
        acceptStateView.setText(getResources().getString(R.string.check_abnormal));
        acceptStateView.setTextColor(getResources().getColor(R.color.text_failed));
    }

    /**
     * RequiresApi only tells lint that callers should be on API 24 or later; it adds no check at
     * runtime.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void showCheckFinished() {
        // This label no longer equals the start text, so after a run only back or the complete
        // button leave the screen.
        startTestView.setText("检测完成");
        completeButton.setVisibility(View.VISIBLE);
        progressView.setIndeterminateDrawable(getResources().getDrawable(R.drawable.icon_test));
        progressView.setProgressDrawable(getResources().getDrawable(R.drawable.icon_test));
    }

}
