/*
 * Runs the driver settings screen: a header with a back button, a row that shows and changes the
 * order-mode preference, a version row that asks for an update check, and rows that open other
 * screens. One onClick handles every tap, matching stored view fields first and then layout ids. A
 * SettingsPresenter built in initData receives this activity as its view and reads the token and
 * driver id through the overrides here. Its results come back through showOrderMode,
 * onOrderModeSaved, showMessage and showFtpUpdate. The current mode is held only as the label text
 * in orderModeText, which the selection dialog reads back to choose its preselected entry.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.FtpUpdateView;
import com.zalronia.colorful.travel.driver.presenter.SettingsPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MFTPUpdate;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.WithdrawDepositModifyPasswordActivity;
import com.zalronia.colorful.travel.driver.ui.work.BlacklistManagementActivity;
import com.zalronia.colorful.travel.driver.widget.picker2.UpdateDialog;
import com.zalronia.lib_common.utils.download.ApkDownloadTask;

public class SettingActivity extends BaseActivity implements View.OnClickListener, FtpUpdateView {

    /**
     * Labels in dialog order. The label for an order mode sits at index mode minus one, so this
     * order must match ORDER_MODE_ALL, ORDER_MODE_REALTIME and ORDER_MODE_RESERVED.
     */
    private static final String[] orderModeNames = new String[]{"全部", "实时单", "预约单"};
    ImageView imgHeaderLeft;
    TextView tvHeaderTitle;
    ImageView imgHeaderRight;
    RelativeLayout aboutOursLayout;
    RelativeLayout modifyPhoneLayout;
    private TextView orderModeText;//订单模式显示
    private LinearLayout orderModeLayout; //订单模式显示布局
    private TextView versionText;
    private SettingsPresenter presenter;
    /**
     * Mode codes exchanged with the presenter are 1-based. For example ORDER_MODE_RESERVED, 3,
     * shows orderModeNames[2] and is saved when dialog position 2 is picked.
     */
    public static final int ORDER_MODE_ALL = 1;
    public static final int ORDER_MODE_REALTIME = 2;
    public static final int ORDER_MODE_RESERVED = 3;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of this screen in the task and
        // removes activities stacked above it, instead of opening a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // Only binds views and registers click handling. The presenter that the order-mode and
        // version rows call is created later in initData, which also reads tvHeaderTitle and
        // versionText, so this must run first.
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = (ImageView) findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        aboutOursLayout = (RelativeLayout) findViewById(R.id.rvAboutOurs);
        modifyPhoneLayout = (RelativeLayout) findViewById(R.id.rlModifyPhone);
        orderModeLayout = findViewById(R.id.order_mode_pref_rl);
        orderModeText = findViewById(R.id.order_mode_tv);
        versionText = findViewById(R.id.app_version_tv);
        aboutOursLayout.setOnClickListener(this);
        modifyPhoneLayout.setOnClickListener(this);
        imgHeaderLeft.setOnClickListener(this);
        orderModeLayout.setOnClickListener(this);
        // These three rows have no field, so onClick tells them apart by view id.
        findViewById(R.id.app_version_ll).setOnClickListener(this);
        findViewById(R.id.blacklist_ll).setOnClickListener(this);
        findViewById(R.id.withdrawDeposit_password_management_ll).setOnClickListener(this);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * The token and driver id are read from UserHelper on each call rather than stored in the
     * activity.
     */
    @Override
    public String getUserToken() {
        return UserHelper.getToken();
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvHeaderTitle.setText(R.string.title_activity_setting);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        // Created before loadOrderMode is called; onClick and onOrderModeSelected also use this
        // field.
        presenter = new SettingsPresenter(this);
        presenter.loadOrderMode();
        // The version shown is a fixed string, not read from the installed package.
        versionText.setText("1.4.1.10");
    }

    @Override
    public void onClick(View view) {
        if (view == aboutOursLayout) {
            AboutOursActivity.launch(mContext);
        } else if (view == imgHeaderLeft) {
            finish();
        } else if (view == modifyPhoneLayout) {
            ModifyPhoneActivity.launch(mContext);
        } else if (view == orderModeLayout) {
            // Finds which label is showing so the dialog opens with it checked. If the text
            // matches no label, for example before showOrderMode has run, checkItem ends at 3, the
            // array length, which matches no list position.
            String text = orderModeText.getText().toString().trim();
            // For example, with the second label showing, the first comparison fails and checkItem
            // becomes 1. The second comparison matches and the loop stops, so the dialog opens
            // with position 1 checked.
            int checkItem = 0;
            for (String m : orderModeNames) {
                if (m.equals(text)) {
                    break;
                } else {
                    checkItem++;
                }
            }

            // The dialog has no confirm button. Tapping an entry hands its 0-based position to
            // onOrderModeSelected, which closes the dialog and saves.
            new AlertDialog.Builder(SettingActivity.this).setSingleChoiceItems(orderModeNames, checkItem, (dialog, which) -> onOrderModeSelected(dialog, which)).show();

        } else if (view.getId() == R.id.app_version_ll) {
            // An available update is presented through showFtpUpdate.
            presenter.checkUpdate();
        } else if (view.getId() == R.id.blacklist_ll) {
            openActivity(BlacklistManagementActivity.class);
        } else if (view.getId() == R.id.withdrawDeposit_password_management_ll) {
            openActivity(WithdrawDepositModifyPasswordActivity.class);
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showOrderMode(int orderMode) {
        // Maps a 1-based mode code to its label. Any code outside 1 to 3 matches no case and
        // leaves the current text unchanged.
        switch (orderMode) {
            case ORDER_MODE_ALL:
                orderModeText.setText(orderModeNames[0]);
                break;
            case ORDER_MODE_REALTIME:
                orderModeText.setText(orderModeNames[1]);
                break;
            case ORDER_MODE_RESERVED:
                orderModeText.setText(orderModeNames[2]);
                break;
        }
    }

    @Override
    public void onOrderModeSaved(int orderMode) {
        // Same mapping as showOrderMode: a mode is shown by its label, and unknown modes leave the
        // text as it was.
        switch (orderMode) {
            case ORDER_MODE_ALL:
                orderModeText.setText(orderModeNames[0]);
                break;
            case ORDER_MODE_REALTIME:
                orderModeText.setText(orderModeNames[1]);
                break;
            case ORDER_MODE_RESERVED:
                orderModeText.setText(orderModeNames[2]);
                break;
        }
    }

    @Override
    public void showFtpUpdate(final MFTPUpdate update) {
        UpdateDialog updateDialog = new UpdateDialog(mContext);
        // An update type of 2 makes the dialog forced; declining does nothing here.
        updateDialog.setForced(update.getUpdateType() == 2).setDescribeText(update.getClientExplain()).setListener(new UpdateDialog.UpdateActionListener() {
            @Override
            public void onRefuse() {
            }

            @Override
            public void onUpdate() {
                showToast(getString(R.string.download_asyn));
                // The file name joins the app_name_title string, the version code and .apk, so
                // version code 12 gives that title followed by 12.apk. The task object is only
                // constructed, and no reference to it is kept.
                new ApkDownloadTask(mContext, update.getClientUrl(), getString(R.string.app_name_title) + update.getVersionCode() + ".apk", getString(R.string.app_name));
            }
        }).show();

    }

    // order modes are 1-based, list positions are 0-based
    private void onOrderModeSelected(DialogInterface dialog, int which) {
        // Dismisses before saving. Position 0 is saved as mode 1, and position 2 as mode 3.
        dialog.dismiss();
        presenter.saveOrderMode(which+1);
    }
}
