/*
 * Walks a driver through changing the registered phone number as a four-step wizard on one screen.
 * Each show…Step method reconfigures the same views and stamps its step on nextButton's tag, and
 * onClick reads that tag to decide what a tap does. Moving from the new number to code entry, and
 * from code entry to success, waits on SmsCodePresenter callbacks, and the presenter pulls
 * newPhone and verifyCode back through the ContactView getters. On success the stored user record
 * takes the new number.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.presenter.SmsCodePresenter;
import com.zalronia.colorful.travel.driver.view.ContactView;

/**
 * 文件描述 ：修改手机号
 */

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener, ContactView {


    /**
     * Created in initData; it reads newPhone and verifyCode through getNewPhone and getVerifyCode,
     * so those fields must be set before sendVerifyCode and modifyPhone are called.
     */
    SmsCodePresenter phoneModifier;

    /**
     * Set by validateNewPhone on every attempt, even one that fails, and later written to the
     * stored user by onPhoneChanged.
     */
    String newPhone;
    String verifyCode;


    public static void launch(Context context) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The current step is stored as the next button's tag, and onClick dispatches on it. The flow
     * runs INIT, NEW_PHONE, VERIFY, DONE, where VERIFY is entered from onVerifyCodeSent and DONE
     * from onPhoneChanged.
     */
    static String STEP_INIT = "0";
    /**
     * Tags are compared with equals, so these four strings must stay distinct; a tag matching none
     * of them makes the next button do nothing.
     */
    static String STEP_NEW_PHONE = "1";
    static String STEP_VERIFY = "2";
    static String STEP_DONE = "3";

    ImageView imgHeaderLeft;
    TextView tvHeaderTitle;
    // 文字提示
    TextView operationName;
    TextView operationDescribe;
    TextView tipsText;
    TextView inputPhone;
    TextView nextButton;
    // 图片
    ImageView guideImage;
    // 输入区域
    Group inputGroup;

    private void showInitialStep() {

        operationName.setText(R.string.modify_phone);

        // Fills format_phone with the number stored on the current user, which is still the old
        // number at this step.
        operationDescribe.setText(String.format(getString(R.string.format_phone), MUser.getCurrentUserInfo().getDriverPhone()));

        nextButton.setText(R.string.sure_modify);
        nextButton.setTag(STEP_INIT);

        operationName.setVisibility(View.VISIBLE);
        operationDescribe.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.GONE);
        inputPhone.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        guideImage.setVisibility(View.VISIBLE);
        inputGroup.setVisibility(View.GONE);
    }

    private void showNewPhoneStep() {

        operationName.setText(R.string.tip_new_phone);
        operationName.setVisibility(View.VISIBLE);

        operationDescribe.setText(R.string.tip_content_new_phone);
        operationDescribe.setVisibility(View.VISIBLE);

        nextButton.setText(R.string.next_step);
        nextButton.setTag(STEP_NEW_PHONE);
        nextButton.setVisibility(View.VISIBLE);

        tipsText.setText(R.string.prefix_phone);
        tipsText.setVisibility(View.VISIBLE);

        inputPhone.setHint(R.string.tip_input_phone);
        // Cleared so the box starts empty; showVerifyStep clears it again so the entered phone
        // does not linger as the code.
        inputPhone.setText("");
        inputPhone.setVisibility(View.VISIBLE);
        inputPhone.setInputType(EditorInfo.TYPE_CLASS_PHONE);

        guideImage.setVisibility(View.VISIBLE);
        inputGroup.setVisibility(View.VISIBLE);
    }

    private void showVerifyStep() {

        operationName.setText(R.string.verify_new_phone);
        operationName.setVisibility(View.VISIBLE);

        operationDescribe.setText(R.string.tip_content_verification_code);
        operationDescribe.setVisibility(View.VISIBLE);

        nextButton.setText(R.string.next_step);
        nextButton.setTag(STEP_VERIFY);
        nextButton.setVisibility(View.VISIBLE);

        tipsText.setText(R.string.tip_verification_code);
        tipsText.setVisibility(View.VISIBLE);

        inputPhone.setHint(R.string.verification_code_hint);
        inputPhone.setVisibility(View.VISIBLE);
        // Switches to a numeric keyboard for the code; showNewPhoneStep and showSuccessStep set
        // the phone keyboard back.
        inputPhone.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        inputPhone.setText("");

        guideImage.setVisibility(View.VISIBLE);
        inputGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves operationDescribe's text alone. onPhoneChanged sets the new number there just before
     * calling this.
     */
    private void showSuccessStep() {

        operationName.setVisibility(View.VISIBLE);
        operationName.setText(R.string.tip_modify_phone_suc);

        operationDescribe.setVisibility(View.VISIBLE);

        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText(R.string.complete);
        nextButton.setTag(STEP_DONE);

        inputPhone.setHint(R.string.tip_input_phone);
        inputPhone.setVisibility(View.VISIBLE);
        inputPhone.setInputType(EditorInfo.TYPE_CLASS_PHONE);

        guideImage.setVisibility(View.VISIBLE);
        // Only this step sets the guide image, and after DONE the next button only finishes, so
        // nothing needs to restore it.
        guideImage.setImageResource(R.mipmap.ic_modify_phone_suc);
        inputGroup.setVisibility(View.GONE);
    }

    /**
     * Checks only the trimmed length and inequality with the stored phone. " 13800000000 " trims
     * to 11 characters and, if it differs from UserHelper.getDriverPhone(), returns true;
     * "1380000" fails with the tip_input_phone toast; the current number itself fails with
     * tip_old_new_psw.
     */
    private boolean validateNewPhone() {
        int resId;
        newPhone = inputPhone.getText().toString().trim();
        if (newPhone.length() != 11) {
            resId = R.string.tip_input_phone;
        } else if (newPhone.equals(UserHelper.getDriverPhone())) {
            resId = R.string.tip_old_new_psw;
        } else {
            return true;
        }
        showToast(getString(resId));
        return false;
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onPhoneChanged(String phoneNumber) {
        // When nobody is logged in nothing is saved and the screen stays on the verify step.
        if (UserHelper.isLoggedIn()) {
            MUser user = MUser.getCurrentUserInfo();
            // The stored number comes from newPhone, the value validated earlier, and not from the
            // phoneNumber argument; saveInDB then persists it.
            user.setDriverPhone(newPhone);
            user.saveInDB();
            operationDescribe.setText(String.format(getString(R.string.format_phone), newPhone));

            showSuccessStep();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvHeaderTitle.setText(getString(R.string.title_activity_modify_phone));
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        imgHeaderLeft.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        showInitialStep();
        // Created after showInitialStep, which works because the presenter is first used on a tap
        // of the next button.
        phoneModifier = new SmsCodePresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        } else if (v == nextButton) {
            if (nextButton.getTag().equals(STEP_INIT)) {
                showNewPhoneStep();
            } else if (nextButton.getTag().equals(STEP_NEW_PHONE)) {
                if (validateNewPhone()) {
                    // The step does not change here; a second tap before onVerifyCodeSent arrives
                    // validates again and requests another code.
                    phoneModifier.sendVerifyCode();
                }
            } else if (nextButton.getTag().equals(STEP_VERIFY)) {
                // Any non-empty trimmed text is accepted as the code; whether it is right is left
                // to modifyPhone, whose success comes back through onPhoneChanged.
                if (inputPhone.getText().toString().trim().length() != 0) {
                    verifyCode = inputPhone.getText().toString().trim();
                    phoneModifier.modifyPhone();
                } else {
                    showToast(getString(R.string.tip_input_verify_code));
                }
            } else if (nextButton.getTag().equals(STEP_DONE)) {
                finish();
            }
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        operationName = findViewById(R.id.txtOperationName);
        operationDescribe = findViewById(R.id.txtOperationDescribe);
        tipsText = findViewById(R.id.textTips);
        inputPhone = findViewById(R.id.inputPhoneNumber);
        nextButton = findViewById(R.id.txtNext);
        guideImage = findViewById(R.id.imgGuide);
        inputGroup = findViewById(R.id.groupInput);
    }

    @Override
    public BaseActivity getActivity() {
        // Unlike the other ContactView getters, this returns the inherited currentActivity field
        // rather than this.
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
    public String getNewPhone() {
        return newPhone;
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * Moving to the verify step happens only through this callback, not directly after
     * sendVerifyCode.
     */
    @Override
    public void onVerifyCodeSent() {
        showVerifyStep();
    }
}
