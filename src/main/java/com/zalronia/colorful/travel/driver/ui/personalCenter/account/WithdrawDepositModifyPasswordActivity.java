/*
 * Changes the withdrawal password. ButterKnife binds the annotated views in initViews and routes
 * clicks on the back arrow, forget-password button and submit button to onViewClicked. initData
 * creates WithdrawPasswordPresenter and asks for the password state; if none is set,
 * showPasswordState offers to set one or leave. Submit checks both fields before handing them to
 * the presenter, and onPasswordChanged closes the screen shortly after.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.WithdrawDepositPasswordState;
import com.zalronia.colorful.travel.driver.presenter.WithdrawPasswordPresenter;
import com.zalronia.colorful.travel.driver.view.WithdrawPasswordView;

public class WithdrawDepositModifyPasswordActivity extends BaseActivity implements WithdrawPasswordView {


    @BindView(R.id.imgHeaderLeft)
    ImageView imgHeaderLeft;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.withdrawDeposit_oldPassword_edtTxt)
    AutoCompleteTextView withdrawDepositOldPasswordEdtTxt;
    @BindView(R.id.withdrawDeposit_newPassword_edtTxt)
    AutoCompleteTextView withdrawDepositNewPasswordEdtTxt;
    @BindView(R.id.withdrawDeposit_submit_btn)
    Button withdrawDepositSubmitBtn;
    private WithdrawPasswordPresenter presenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageResource(R.mipmap.ic_return);
        tvHeaderTitle.setText("修改提现密码");
        presenter = new WithdrawPasswordPresenter(this);
        presenter.loadPasswordState();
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
     * Only the three listed ids reach this method, and the switch handles each of them.
     */
    @OnClick({R.id.imgHeaderLeft, R.id.withdrawDeposit_forgetPassword_btn, R.id.withdrawDeposit_submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgHeaderLeft:
                this.finish();
                break;
            case R.id.withdrawDeposit_forgetPassword_btn:
                // Opens the set-password screen with mode 2, while the prompt in showPasswordState
                // uses mode 1.
                WithdrawDepositSetPasswordActivity.start(mContext, 2);
                break;
            case R.id.withdrawDeposit_submit_btn:
                // Both entries are trimmed, so spaces-only input counts as empty; the old password
                // is checked first, so each tap shows at most one toast.
                String oldPassword = withdrawDepositOldPasswordEdtTxt.getText().toString().trim();
                String newPassword = withdrawDepositNewPasswordEdtTxt.getText().toString().trim();
                if (TextUtils.isEmpty(oldPassword)) {
                    showToast("请输入旧密码");
                } else if (TextUtils.isEmpty(newPassword)) {
                    showToast("请输入新密码");
                } else {
                    presenter.changePassword(oldPassword, newPassword);
                }

                break;
        }
    }

    @Override
    public void showPasswordState(WithdrawDepositPasswordState state) {
        // Any state other than 1 shows a prompt that back and outside touches cannot dismiss; its
        // buttons either open the set-password screen or close this one.
        if (state.getState() != 1) {
            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("检测到您还未设置提现密码，是否现在去设置？")
                    .setPositiveButton("立即设置", (dialog, which) -> onSetPasswordNow(dialog, which))
                    .setNegativeButton("暂不设置", (dialog, which) -> onSkipSetPassword(dialog, which))
                    .setCancelable(false)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    private void onSkipSetPassword(DialogInterface dialog, int which) {
        this.finish();
    }

    private void onSetPasswordNow(DialogInterface dialog, int which) {
        WithdrawDepositSetPasswordActivity.start(mContext, 1);
    }

    @Override
    public void showMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onPasswordChanged() {
        // The finish is posted to the application's shared handler with a 200 ms delay, and
        // nothing here removes that post.
        CTApplication.getInstance().handler.postDelayed(this::finish, 200);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawdeposit_modifypassword;
    }

    @Override
    protected void initViews() {
        // Besides binding the views that initData uses, this also installs the @OnClick handler.
        ButterKnife.bind(this);
    }
}
