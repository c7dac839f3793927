/*
 * Shows the driver's bank-card binding and lets them bind, unbind, rebind, or copy transfer
 * details. BankBindPresenter, created in initData, loads the binding and passes the response to
 * showBankInfo, which picks a layout from its state code. Adding or rebinding opens
 * BindBankCardActivity for a result under requestCode; an OK result reloads the binding, and so
 * does onBankBound. The unbind confirmation calls the presenter's bindBank. The copy taps put the
 * shown account number, branch name or holder name on the clipboard.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.contract.wallet.BankInfoView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.account.MBankBindInfo;
import com.zalronia.colorful.travel.driver.wallet.presenter.BankBindPresenter;
import com.zalronia.colorful.travel.driver.widget.picker2.MakeSureDialog;
import com.zalronia.lib_common.utils.log.AppLogger;
import com.timmy.tdialog.TDialog;

public class BankActivity extends BaseActivity implements View.OnClickListener, BankInfoView {

    private ImageView imgHeaderLeft;
    private TextView tvHeaderTitle;
    private TextView txtHeaderRight;
    private Group groupChangeCard;
    private Button btnChangeCard;
    private Button btnAddCard;
    private TextView bankNumberText;
    private TextView bankNameText;
    private TextView cardTypeText;
    private BankBindPresenter presenter;
    /**
     * showBankInfo sets all four of these together in each state, so each branch fully decides
     * which sections are visible.
     */
    private LinearLayout stateLayout, tipLayout, bankDetailLayout, bindLayout;
    private TextView tipText, ownerNameText, subBankNameText, accountNoText;
    private Button btnChangeBank;
    /**
     * showPhone dismisses this when it is set. The confirmation dialogs below use their own local
     * variables, not this field.
     */
    private TDialog dialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, BankActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_detail;
    }

    @Override
    protected void initViews() {

        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        txtHeaderRight = (TextView) findViewById(R.id.txtHeaderRight);
        groupChangeCard = (Group) findViewById(R.id.groupChangeCard);
        btnChangeCard = (Button) findViewById(R.id.btnChangeCard);
        btnAddCard = (Button) findViewById(R.id.btnAddCard);
        bankNumberText = (TextView) findViewById(R.id.txtBankNumber);
        bankNameText = (TextView) findViewById(R.id.txtBankName);
        cardTypeText = (TextView) findViewById(R.id.txtCardType);
        accountNoText = (TextView) findViewById(R.id.tv_upgrade_content);
        bankDetailLayout = (LinearLayout) findViewById(R.id.layout_bank_detail);
        tipLayout = (LinearLayout) findViewById(R.id.layout_bank_tip);
        bindLayout = (LinearLayout) findViewById(R.id.layout_bank_bind);
        stateLayout = (LinearLayout) findViewById(R.id.layout_bank_state);
        tipText = (TextView) findViewById(R.id.tv_tip);
        ownerNameText = (TextView) findViewById(R.id.tv_upgrade_ower);
        subBankNameText = (TextView) findViewById(R.id.tv_upgrade_bankName);
        btnChangeBank = (Button) findViewById(R.id.btn_change_bank);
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
    public void onBankBound() {
        presenter.loadBankInfo();
    }

    private void showUnbindDialog() {
        // This local dialog shadows the dialog field, so showPhone's dismiss does not reach it.
        MakeSureDialog dialog = new MakeSureDialog(this);
        dialog.setTipContent("确认要解除银行卡绑定？");
        dialog.setListener(new MakeSureDialog.MakeSureListener() {
            @Override
            public void onCancel(View contentView) {
            }

            @Override
            public void onSure(View contentView) {
                // Confirming unbind calls the presenter's bindBank; cancelling does nothing.
                presenter.bindBank();
            }
        });
        dialog.show();
    }


    @Override
    public void showBankInfo(ResponseData<MBankBindInfo> data) {
        // Logs the whole response at error level before any branch runs.
        AppLogger.error("我是请求的数据" + data);
        // Only a successful response is read by state. An unknown state code matches no branch and
        // leaves every view as it was.
        if (data.isSuccessful()) {

            MBankBindInfo info = data.getData();
            // State 1 shows the card, the transfer account details and the tip, and sets the
            // header to the awaiting-payment label.
            if (info.getState() == 1) {
                bindLayout.setVisibility(View.GONE);
                btnChangeCard.setVisibility(View.GONE);
                bankDetailLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.VISIBLE);
                bankNumberText.setText(info.getBankNum());
                bankNameText.setText(info.getBankName());
                ownerNameText.setText(info.getSubAcctName());
                subBankNameText.setText(info.getSubBankName());
                accountNoText.setText(info.getSubAcctNo());
                txtHeaderRight.setText("待打款");
                txtHeaderRight.setVisibility(View.VISIBLE);
                // The tip quotes the last six characters of the card number; for a 16-digit number
                // this is substring(10, 16). A number shorter than six characters makes substring
                // throw StringIndexOutOfBoundsException.
                String num = info.getBankNum().substring(info.getBankNum().length() - 6, info.getBankNum().length());
                tipText.setText("请使用尾号为" + num + "的卡号通过网银向下面账号转0.01元，十分钟内即可绑卡成功，点击卡号可复制");
            } else if (info.getState() == 2) {

                // State 2 is a completed binding: only the card number and bank name are shown.
                // The change-card button, which leads to the unbind confirmation, appears only in
                // this state.
                bindLayout.setVisibility(View.GONE);
                btnChangeCard.setVisibility(View.VISIBLE);
                bankDetailLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);
                bankNumberText.setText(info.getBankNum());
                bankNameText.setText(info.getBankName());
                txtHeaderRight.setText("已绑卡");
                txtHeaderRight.setVisibility(View.VISIBLE);
            } else if (info.getState() == 3 || info.getState() == 5) {
                // States 3 and 5 show only the bind form, the same layout as a failed response.
                bindLayout.setVisibility(View.VISIBLE);
                btnChangeCard.setVisibility(View.GONE);
                bankDetailLayout.setVisibility(View.GONE);
                stateLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);
                txtHeaderRight.setVisibility(View.GONE);
            } else if (info.getState() == 4) {
                // State 4 shows the card and the status line with a pending-bind message, without
                // the transfer tip.
                bindLayout.setVisibility(View.GONE);
                btnChangeCard.setVisibility(View.GONE);
                bankDetailLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
                bankNumberText.setText(info.getBankNum());
                bankNameText.setText(info.getBankName());
                accountNoText.setText(info.getSubAcctNo());
                tipText.setText("绑卡申请正在处理，请耐心等待...");
                txtHeaderRight.setText("待处理");
                txtHeaderRight.setVisibility(View.VISIBLE);
            } else if (info.getState() == 6) {
                // State 6 reuses the state 4 layout, with an unbind-pending message instead.
                bindLayout.setVisibility(View.GONE);
                btnChangeCard.setVisibility(View.GONE);
                bankDetailLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
                bankNumberText.setText(info.getBankNum());
                bankNameText.setText(info.getBankName());
                accountNoText.setText(info.getSubAcctNo());
                tipText.setText("银行卡解绑申请正在处理，请耐心等待...");
                txtHeaderRight.setText("待处理");
                txtHeaderRight.setVisibility(View.VISIBLE);
            }
        } else {
            // A failed response shows the bind form and hides the header status.
            bindLayout.setVisibility(View.VISIBLE);
            btnChangeCard.setVisibility(View.GONE);
            bankDetailLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            txtHeaderRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCardNumber(String cardNumber) {

    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showPhone(String phone) {
        // Shows the phone text as a toast, then closes the TDialog field if one is held.
        showToast(phone);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void copyToClipboard(String text) {
        // Replaces the system primary clip with a plain-text clip labelled copy.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("copy", text);
        cm.setPrimaryClip(data);
    }

    /**
     * Request code shared by the add-card button and the rebind dialog. onActivityResult reads it
     * as this.requestCode because its parameter has the same name.
     */
    int requestCode = 1000;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new BankBindPresenter(this);
        tvHeaderTitle.setText("我的银行卡");
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        imgHeaderLeft.setOnClickListener(this);
        btnAddCard.setOnClickListener(this);
        btnChangeCard.setOnClickListener(this);
        subBankNameText.setOnClickListener(this);
        ownerNameText.setOnClickListener(this);
        accountNoText.setOnClickListener(this);
        btnChangeBank.setOnClickListener(this);
        // First load of the binding; later loads come from onActivityResult and onBankBound.
        presenter.loadBankInfo();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both the OK result and the matching request code are required, so a cancelled bind
        // screen leaves the current view untouched.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            presenter.loadBankInfo();
        }
    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity. The copy branches copy whatever text the field currently
        // shows. showBankInfo fills the account number in states 1, 4 and 6, and the holder and
        // branch names only in state 1.
        if (view == imgHeaderLeft) {
            this.finish();
        } else if (view == btnAddCard) {
            BindBankCardActivity.startForResult(currentActivity, requestCode);
        } else if (view == btnChangeCard) {
            showUnbindDialog();
        } else if (view == accountNoText) {
            copyToClipboard(accountNoText.getText().toString());
            showToast("复制银行卡账号成功");
        } else if (view == subBankNameText) {
            copyToClipboard(subBankNameText.getText().toString());
            showToast("复制开户行名称成功");
        } else if (view == ownerNameText) {
            copyToClipboard(ownerNameText.getText().toString());
            showToast("复制持卡人姓名成功");
        } else if (view == btnChangeBank) {
            showRebindDialog();
        }
    }

    @Override
    protected void onRestart() {
        // Unlike the wallet screen, returning here does not reload. Refreshing depends on
        // onActivityResult and onBankBound.
        super.onRestart();

    }


    public void showRebindDialog() {
        // Confirming reopens the bind screen for a result under the add-card button's request
        // code, so an OK result reloads the binding.
        MakeSureDialog dialog = new MakeSureDialog(this);
        dialog.setTipContent("确认要重新申请银行卡绑定？");
        dialog.setListener(new MakeSureDialog.MakeSureListener() {
            @Override
            public void onCancel(View v) {

            }

            @Override
            public void onSure(View view) {
                BindBankCardActivity.startForResult(currentActivity, requestCode);
            }
        });
        dialog.show();
    }
}
