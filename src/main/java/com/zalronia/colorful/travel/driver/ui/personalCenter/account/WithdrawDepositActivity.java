/*
 * Lets a driver withdraw part or all of the account balance. initData asks the presenter for the
 * balance and the password state, which come back through showAmount and showPasswordState. Each
 * edit of the amount field runs afterTextChanged. It checks the amount against the stored balance
 * and, when the amount is positive and within it, posts a short-delayed fee lookup whose answer
 * arrives in showServiceCharge and enables confirm. The withdraw-all path lets the presenter fill
 * the field through showWithdrawAllAmount instead. Confirm works only while canWithdraw is true
 * and opens a password dialog whose confirm button sends the withdrawal.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.contract.wallet.WithdrawDepositView;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.WithdrawDepositPasswordState;
import com.zalronia.colorful.travel.driver.wallet.presenter.WithdrawPresenter;
import com.zalronia.colorful.travel.driver.widget.picker2.CustomDialog;
import com.zalronia.lib_common.utils.StringFormatUtils;

import java.math.BigDecimal;

public class WithdrawDepositActivity extends BaseActivity implements TextWatcher, View.OnClickListener, WithdrawDepositView {

    ImageView imgHeaderLeft;
    ImageView imgHeaderRight;
    TextView tvHeaderTitle;
    TextView txtHeaderRight;
    TextView setPasswordView;
    private Button confirmButton;
    EditText amountInput;
    TextView amountDisplay;
    TextView withdrawAllView;
    TextView serviceChargeView;
    /**
     * Created with the activity on the main thread, so fetchChargeTask runs there; onDestroy
     * removes any pending run.
     */
    private Handler handler = new Handler();
    /**
     * Each edit cancels the previous post before scheduling a new one, so when edits come faster
     * than the 10 ms delay only the last amount triggers a fee lookup.
     */
    private Runnable fetchChargeTask = new Runnable() {
        @Override
        public void run() {
            presenter.loadProcedureFee();
        }
    };

    /**
     * Null until showAmount is called; while null, afterTextChanged refuses input and requests the
     * balance again.
     */
    private BigDecimal balance;
    private String amountValue;
    private String serviceChargeValue;
    /**
     * Set when "withdraw all" is tapped, which stops afterTextChanged from scheduling the fee
     * lookup. Only showWithdrawAllAmount clears it.
     */
    private boolean withdrawAllFlag = false;
    private WithdrawPresenter presenter;
    /**
     * Only showWithdrawAllAmount and showServiceCharge set this to true. Over-balance, empty, "0"
     * or trailing-dot input resets it to false.
     */
    private boolean canWithdraw = false;


    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward with the
     * screens above it closed, rather than a second one being stacked.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawDepositActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * Hides the keyboard and dismisses the dialog before the password is checked, so an empty
     * entry only toasts and the user must press confirm again to retry.
     */
    private void confirmPasswordInput(EditText editText, CustomDialog dialog, View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        dialog.dismiss();
        String password = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(password)) {
            presenter.withdraw(password);
        } else {
            showToast("提现密码不能为空");
        }
    }

    private void cancelPasswordInput(EditText editText, CustomDialog dialog, View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        dialog.dismiss();
    }

    private void onSkipSetPassword(DialogInterface dialog, int which) {
        finish();

    }

    private void onSetPasswordNow(DialogInterface dialog, int which) {
        WithdrawDepositSetPasswordActivity.start(mContext, 1);
    }

    private void showPasswordDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_withdrawdeposit_password, null, false);

        CustomDialog dialog = new CustomDialog.Builder(this)
                .setDimAmount(0.5f)
                .setContentView(view)
                .setGravity(Gravity.CENTER)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setTheme(R.style.dialog_style_default)
                .build();
        dialog.init();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final EditText editText = view.findViewById(R.id.withdrawdeposit_password_et);

        view.findViewById(R.id.withdrawdeposit_cancel_tv).setOnClickListener(view1 -> cancelPasswordInput(editText, dialog, view1));
        view.findViewById(R.id.withdrawdeposit_confirm_tv).setOnClickListener(view1 -> confirmPasswordInput(editText, dialog, view1));
    }

    @Override
    public void showPasswordState(WithdrawDepositPasswordState state) {
        // Any state other than 1 shows a prompt that back and outside touches cannot dismiss; its
        // positive button opens the set-password screen with mode 1 and its negative button closes
        // this screen.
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

    @Override
    public void showAmount(BigDecimal balance) {
        this.balance = balance;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Without a balance no amount can be checked, so the else branch clears the field and
        // requests the balance again.
        if (balance != null) {
            if (fetchChargeTask != null) {
                handler.removeCallbacks(fetchChargeTask);
            }
            // Mirrors the raw field text in the large display before validation, so even an
            // over-balance amount is shown.
            showAmountText(amountInput.getText().toString());
            // Empty text, a lone "0" or a trailing dot (such as the "0." the input filter inserts)
            // is not yet a complete amount and disables confirm in the else branch.
            if (s.length() > 0 && !s.toString().equals("0") && !s.toString().substring(s.toString().length() - 1).equals(".")) {
                // Example: with a balance of 100, "100.5" compares greater, disables confirm,
                // toasts and returns before amountValue or the fee text is updated.
                if (new BigDecimal(s.toString()).compareTo(balance) > 0) {
                    confirmButton.setBackgroundResource(R.drawable.shape_btn_not_withdraw_bg);
                    canWithdraw = false;
                    showToast("提现不能超过账户金额");
                    return;
                }
                if (fetchChargeTask != null) {
                    handler.removeCallbacks(fetchChargeTask);
                }
                amountValue = s.toString();
                // While withdrawAllFlag is set, the text came from showWithdrawAllAmount, which
                // enables confirm itself, so no lookup is posted. "0.0" passes the string checks
                // above but is not above zero, so it disables confirm.
                if (!withdrawAllFlag && new BigDecimal(s.toString()).compareTo(BigDecimal.ZERO) > 0) {
                    handler.postDelayed(fetchChargeTask, 10);
                } else if (new BigDecimal(s.toString()).compareTo(BigDecimal.ZERO) <= 0) {
                    confirmButton.setBackgroundResource(R.drawable.shape_btn_not_withdraw_bg);
                    canWithdraw = false;
                }
            } else {
                confirmButton.setBackgroundResource(R.drawable.shape_btn_not_withdraw_bg);
                canWithdraw = false;
            }
            // Only an emptied field resets the fee text to zero; the other disabling paths leave
            // the last fee shown.
            if (s.toString().equals("") || s.toString().isEmpty()) {
                serviceChargeView.setText(String.format(getString(R.string.service_charge), "0"));
            }
        } else {
            presenter.refreshBalance();
            // Clearing the field re-enters afterTextChanged with empty text, which this check
            // keeps from clearing again.
            if (!TextUtils.isEmpty(s)) {
                amountDisplay.setText("");
                amountInput.setText("");
            }
            showToast("正在获取账户信息，请稍后再试");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void showMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void showWithdrawAllAmount(String amount) {
        // setText runs afterTextChanged while withdrawAllFlag is still true, so that pass posts no
        // fee lookup; the flag is cleared only afterwards and confirm is enabled directly.
        amountInput.setText(amount);
        amountInput.setSelection(amountInput.getText().length());
        confirmButton.setBackgroundResource(R.drawable.shape_btn_can_withdraw_bg);
        withdrawAllFlag = false;
        canWithdraw = true;
    }

    /**
     * Stores fee as the service charge and enables the confirm button.
     */
    @Override
    public void showServiceCharge(String fee) {
        serviceChargeValue = fee;
        serviceChargeView.setText(String.format(getString(R.string.service_charge), fee));
        confirmButton.setBackgroundResource(R.drawable.shape_btn_can_withdraw_bg);
        canWithdraw = true;
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        txtHeaderRight = findViewById(R.id.txtHeaderRight);
        setPasswordView = findViewById(R.id.withdrawDeposit_setPassword_btn);
        confirmButton = findViewById(R.id.btnSure);
        amountInput = findViewById(R.id.txtWithdrawDeposit);
        amountDisplay = findViewById(R.id.tvWithdrawDeposit);
        withdrawAllView = findViewById(R.id.txtWithdrawDepositAll);
        serviceChargeView = findViewById(R.id.txtServiceCharge);
        tvHeaderTitle.setText(R.string.title_activity_withdraw_deposit);
        txtHeaderRight.setVisibility(View.VISIBLE);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        imgHeaderLeft.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        withdrawAllView.setOnClickListener(this);
        txtHeaderRight.setOnClickListener(this);
        setPasswordView.setOnClickListener(this);
        amountInput.addTextChangedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new WithdrawPresenter(this);
        //获取账户余额信息
        presenter.refreshBalance();

        // The filter returns "" to drop the typed characters, a replacement string to insert
        // instead, or null to accept them unchanged.
        amountInput.setFilters(new InputFilter[]{
                new InputFilter() {

                    int maxDecimalDigits = 2;

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String value = source.toString();
                        String text = dest.toString();
                        // Deletions arrive with an empty source; returning "" lets the deletion
                        // happen as is.
                        if (TextUtils.isEmpty(value)) return "";
                        // A first character of "." or "0" becomes "0.", so the field never starts
                        // with a bare zero or dot.
                        if (value.equals(".") && text.length() == 0) {
                            return "0.";
                        }
                        if (value.equals("0") && text.length() == 0) {
                            return "0.";
                        }
                        // Once the existing text has 10 or more characters, any further insertion
                        // is dropped.
                        if (text.length() > 9) {
                            return "";
                        }
                        if (text.contains(".")) {//是否包含"."
                            // Counts digits after the dot at the insertion point. Example: "12.3"
                            // has the dot at 2; inserting at 4 gives 2 and "12.34" is accepted;
                            // inserting at 5 gives 3, which reaches maxDecimalDigits + 1 and is
                            // dropped. Insertions before the dot give a negative difference and
                            // pass.
                            if ((dend - text.indexOf(".")) >= (maxDecimalDigits + 1)) {
                                return "";
                            }
                        }

                        return null;
                    }
                }
        });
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

    @Override
    public BigDecimal getAmount() {
        // Returns null after a toast when the field is empty; otherwise parses the whole field
        // text.
        if (amountInput != null) {
            if (amountInput.getText().toString().isEmpty()) {
                showToast("请输入金额");
                return null;
            }
            return new BigDecimal(amountInput.getText().toString());
        }
        return null;
    }

    @Override
    public BigDecimal getFeeAmount() {
        // Uses the amount last stored by afterTextChanged, not the current field text, so an
        // over-balance edit leaves the previous accepted value here.
        return new BigDecimal(amountValue);
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        } else if (v == confirmButton) {
            // canWithdraw becomes true only after a fee answer or a withdraw-all fill.
            if (canWithdraw) {
                showPasswordDialog();
            } else {
                showToast("请输入正确的金额");
            }
        } else if (v == withdrawAllView) {
            // The flag has to be true when showWithdrawAllAmount writes the field, so that write
            // posts no fee lookup.
            presenter.loadWithdrawFee();
            withdrawAllFlag = true;
        } else if (v == txtHeaderRight) {
            WithdrawDepositListActivity.start(mContext);
        } else if (v == setPasswordView) {
            openActivity(WithdrawDepositModifyPasswordActivity.class);
        }
    }

    public void showAmountText(String num) {
        CharSequence text;
        if (num.length() > 0) {
            SpannableString spannableString = new SpannableString(num.toString());
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(StringFormatUtils.sp2dp(this, 28.0F), true);
            // The span ends at length - 1, so the last character keeps the view's own size; for
            // "123", "12" gets the span size and "3" does not.
            spannableString.setSpan(sizeSpan, 0, num.toString().length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            text = spannableString;
            amountDisplay.setText(text);
        } else {
            text = "";
            amountDisplay.setText(text);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops a pending fee lookup so it cannot reach the presenter after the screen is
        // destroyed.
        handler.removeCallbacks(fetchChargeTask);
    }

    /**
     * Clears the amount field and asks for the balance left after the withdrawal. The resulting
     * afterTextChanged pass disables confirm and resets the fee text to 0.
     */
    @Override
    public void clearAmount() {
        amountInput.setText("");
        presenter.refreshBalance();
    }
}
