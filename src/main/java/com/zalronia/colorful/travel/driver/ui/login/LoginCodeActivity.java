/*
 * Runs a two-step code check for the phone number passed in the intent. Step 1 compares a
 * 4-character image captcha locally with CaptchaManager's code. On a match it switches to the SMS
 * layout and asks VerifyCodePresenter to send a code. Step 2 accepts any 6-character SMS code and
 * passes phone, code and isSetPwd=true to LoginPwdActivity; the code is not checked here. step
 * tracks which layout is showing, the back arrow moves from step 2 to step 1, and an event-bus
 * message with action "2" closes the screen.
 */
package com.zalronia.colorful.travel.driver.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.ProtocolView;
import com.zalronia.colorful.travel.driver.presenter.VerifyCodePresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.lib_common.utils.CaptchaManager;
import com.tuo.customview.VerificationCodeView;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginCodeActivity extends BaseActivity implements View.OnClickListener, ProtocolView {

    private ImageView imgHeaderLeft;
    private TextView tvHeaderTitle;

    //layout_image_code
    private LinearLayout layoutImageCode;
    private ImageView imgGraphicVerificationCode;
    private VerificationCodeView txtGraphicVerificationCode;
    private Button btnNextImageCode;
    //layout_sm_code
    private LinearLayout layoutSmsCode;
    private TextView txtVerificationTips;
    private TextView txtVerificationTime;
    private VerificationCodeView txtVerification;
    private Button btnNextSmsCode;

    /**
     * 1 while the image-captcha layout shows and 2 while the SMS layout shows.
     */
    private int step = 1;
    String phone;
    CountDownTimer countDownTimer;
    CaptchaManager captchaHelper;

    int accountState = 1;

    VerifyCodePresenter presenter;

    /**
     * 设置图形验证码
     */
    private void refreshCaptcha() {
        captchaHelper = CaptchaManager.getInstance();
        Bitmap bitmap = captchaHelper.createCaptchaImage();
        imgGraphicVerificationCode.setImageBitmap(bitmap);
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new VerifyCodePresenter(this);
        phone = getIntent().getStringExtra("phone");
        accountState = getIntent().getIntExtra("accountState", 1);
        txtVerificationTips.setText(String.format(getString(R.string.login_get_verification_phone), phone));
        imgHeaderLeft.setOnClickListener(this);
        imgGraphicVerificationCode.setOnClickListener(this);
        // 图形验证码监听
        btnNextImageCode.setOnClickListener(this);
        txtVerificationTime.setOnClickListener(this);
        // 短信验证码监听
        btnNextSmsCode.setOnClickListener(this);
        // 设置图形验证码
        refreshCaptcha();
    }

    @Override
    public void onClick(View v) {
        // On step 2, back returns to the captcha layout without finishing. Only on step 1 does it
        // close the screen.
        if (v == imgHeaderLeft) {
            if (step == 1) {
                finish();
            } else {
                step = 1;
                layoutImageCode.setVisibility(View.VISIBLE);
                layoutSmsCode.setVisibility(View.GONE);
            }
        } else if (v == imgGraphicVerificationCode) {
            refreshCaptcha();
        } else if (v == btnNextImageCode) {
            String imageCode = getImageCode();
            // The input must be exactly 4 characters and equal the current image's code by equals,
            // so letter case must match.
            if (!imageCode.isEmpty() && imageCode.length() == 4 && imageCode.equals(captchaHelper.getCode())) {
                step = 2;
                layoutSmsCode.setVisibility(View.VISIBLE);
                layoutImageCode.setVisibility(View.GONE);
                // The layout is switched before the send request, so the SMS step is already
                // visible when the countdown starts.
                presenter.sendVerifyCode();
            } else {
                showToast("请输入正确的图形验证码");
            }
        } else if (v == btnNextSmsCode) {
            String smsCode = getSmsCode();
            // Only the length is checked. For example, "12345" is rejected, while any 6 characters
            // go forward.
            if (!smsCode.isEmpty() && smsCode.length() == 6){
                Intent intent = new Intent(this, LoginPwdActivity.class);
                intent.putExtra("phone",phone);
                intent.putExtra("isSetPwd",true);
                intent.putExtra("code",smsCode);
                startActivity(intent);
            }else {
                showToast("请输入正确的验证码");
            }
        } else if (v == txtVerificationTime) {
            // Resends the SMS code. The countdown in startCodeCountdown keeps this link unclickable
            // until it finishes.
            presenter.sendVerifyCode();
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back));
        tvHeaderTitle.setText(getString(R.string.login_code));
        tvHeaderTitle.setTextColor(getResources().getColor(R.color.colorGray));

        layoutImageCode = findViewById(R.id.layout_image_code);
        imgGraphicVerificationCode = findViewById(R.id.imgGraphicVerificationCode);
        txtGraphicVerificationCode = findViewById(R.id.txtGraphicVerificationCode);
        btnNextImageCode = findViewById(R.id.btnNext_image_code);
        layoutSmsCode = findViewById(R.id.layout_sm_code);
        txtVerificationTips = findViewById(R.id.txtVerificationTips);
        txtVerificationTime = findViewById(R.id.txtVerificationTime);
        txtVerification = findViewById(R.id.txtVerification);
        btnNextSmsCode = findViewById(R.id.btnNext_sm_code);

    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Cancels a running timer so no tick updates the view after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Only action "2" has an effect here: it finishes the screen. Any
     * other action is left to the superclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiverMessage(Intent intent) {
        super.receiverMessage(intent);
        String action = intent.getAction();
        ReceiveData data = (ReceiveData) intent.getSerializableExtra("data");

        if (action != null) {
            switch (action) {
            case "2":
                finish();
                break;
            }
        }
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void startCodeCountdown() {
        //验证码倒记时
        txtVerificationTime.setClickable(false);
        // Any running timer is cancelled first, so a resend never leaves two timers writing to the
        // label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60 s with 1 s ticks. Integer division truncates, so 59400 ms remaining shows "59s".
        // onFinish restores the recapture label and makes the link clickable again.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtVerificationTime.setText(String.format(Locale.CHINA, "%ds", millisUntilFinished / 1000));
            }
            @Override
            public void onFinish() {
                txtVerificationTime.setText(R.string.recapture);
                txtVerificationTime.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public String getImageCode() {
        return txtGraphicVerificationCode.getInputContent();
    }

    @Override
    public String getSmsCode() {
        return txtVerification.getInputContent();
    }
}
