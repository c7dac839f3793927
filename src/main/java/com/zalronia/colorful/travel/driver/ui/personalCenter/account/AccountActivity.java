/*
 * Shows the driver's wallet: a balance line, a back button, and three image buttons that open the
 * withdrawal, wallet detail and bank card screens. An AccountBalancePresenter created in initData
 * fetches the balance using the token and driver id this activity supplies, and the text arrives
 * through showBalance. Because onRestart asks for the balance again, coming back from any of the
 * three screens refreshes the figure.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.contract.wallet.BankBindView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.wallet.presenter.AccountBalancePresenter;

public class AccountActivity extends BaseActivity implements View.OnClickListener, BankBindView {


    private ImageView imgHeaderLeft;
    private TextView tvHeaderTitle;

    private ImageView withdrawDepositImg;
    private ImageView detailImg;
    private ImageView bankCardImg;
    private TextView balanceText;
    private AccountBalancePresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initViews() {

        // Only binds views. Listeners are attached in initData, which therefore must run after
        // this.
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        withdrawDepositImg = (ImageView) findViewById(R.id.imgWithdrawDeposit);
        detailImg = (ImageView) findViewById(R.id.imgDetail);
        bankCardImg = (ImageView) findViewById(R.id.imgPurseBankCard);
        balanceText = (TextView) findViewById(R.id.txtAccountBalance);

    }

    @Override
    public BaseActivity getActivity() {
        // Gives the presenter BaseActivity's currentActivity field rather than this.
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
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showBalance(String balance) {
        // The balance string is displayed exactly as received, with no formatting here.
        balanceText.setText(balance);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter is created first because the loadBalance call below and onRestart both use
        // it.
        presenter = new AccountBalancePresenter(this);
        tvHeaderTitle.setText(R.string.title_activity_account);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        imgHeaderLeft.setOnClickListener(this);
            withdrawDepositImg.setOnClickListener(this);
            detailImg.setOnClickListener(this);
            bankCardImg.setOnClickListener(this);
        // The balance is requested here and again in onRestart when coming back from withdrawal
        // or the bank screen.
        presenter.loadBalance();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity becomes visible again, so the balance is
        // reloaded after returning from another screen. super.onRestart is called first, as
        // Android requires.
        presenter.loadBalance();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields bound in initViews. A tap on any other
        // view does nothing.
        if (view == withdrawDepositImg) {
            WithdrawDepositActivity.start(mContext);
        } else if (view == detailImg) {
            DriverWalletDetailActivity.start(mContext);
        } else if (view == bankCardImg) {
            BankActivity.start(mContext);
        } else if (view == imgHeaderLeft) {
            this.finish();
        }
    }
}
