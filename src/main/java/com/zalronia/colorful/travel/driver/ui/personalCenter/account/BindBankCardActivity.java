package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.contract.wallet.AccountInfoView;
import com.zalronia.colorful.travel.driver.contract.wallet.BankListView;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MBank;
import com.zalronia.colorful.travel.driver.wallet.presenter.BankCardPresenter;
import com.zalronia.colorful.travel.driver.wallet.presenter.BankListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank card form: the bank (picked from the server's list), the holder's name, the card number and
 * the phone. BankCardPresenter reads them through the AccountInfoView getters. A successful
 * submission returns RESULT_OK, and BankActivity then shows the account to transfer to.
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener, AccountInfoView, BankListView {

    private ImageView imgHeaderLeft;
    private TextView tvHeaderTitle;
    private TextView bankText;
    private EditText ownerNameEdit, cardNumberEdit, phoneEdit;
    private Button submitButton;
    private BankCardPresenter presenter;
    private List<MBank> banks = new ArrayList<>();
    private String bankId = "";

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindBankCardActivity.class), requestCode);
    }

    @Override
    public void showBanks(List<MBank> banks) {
        this.banks = banks;
    }

    private void showBankPicker() {
        String[] names = new String[banks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = banks.get(i).getBankName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            bankId = String.valueOf(banks.get(which).getId());
            bankText.setText(names[which]);
        }).show();
    }

    @Override
    public String getSelectedBank() {
        return bankText.getText().toString();
    }

    @Override
    public void showAccount(String accountNumber) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getHolderName() {
        return ownerNameEdit.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public String getBankId() {
        return bankId;
    }

    @Override
    public String getCardNumber() {
        return cardNumberEdit.getText().toString().trim();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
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
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        bankText = findViewById(R.id.txtBankName);
        ownerNameEdit = findViewById(R.id.editOwnerName);
        cardNumberEdit = findViewById(R.id.editCardNumber);
        phoneEdit = findViewById(R.id.editPhone);
        submitButton = findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        tvHeaderTitle.setText(R.string.title_activity_bind_bank_card);
        imgHeaderLeft.setOnClickListener(this);
        bankText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        presenter = new BankCardPresenter(this);
        new BankListPresenter(this).loadBankList();
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        } else if (v == bankText) {
            showBankPicker();
        } else if (v == submitButton) {
            presenter.submitBankCard();
        }
    }
}
