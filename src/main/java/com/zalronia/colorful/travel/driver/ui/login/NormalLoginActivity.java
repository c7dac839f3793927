/*
 * Entry login screen where the driver types an 11-digit phone number and accepts the user
 * agreement. The next button then calls AppSwitchPresenter.checkLoginType, and showAccountState
 * picks the route. Route 1 opens the SMS-code screen to set a first password, route 2 asks for
 * camera and storage permissions and then opens face login, and route 3 shows the server message.
 * A hidden debug button tapped ten times, with gaps of at most one second, either asks for a
 * password to switch to the test environment or switches back to production; both switches save
 * the choice in AppPrefs and restart the app. The back key needs two presses within two seconds to
 * close every activity.
 */
package com.zalronia.colorful.travel.driver.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.PairView;
import com.zalronia.colorful.travel.driver.presenter.AppSwitchPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.colorful.travel.driver.widget.picker2.CustomDialog;
import com.zalronia.colorful.travel.driver.widget.picker2.UserAgreementDialog;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：常规登录
 */

public class NormalLoginActivity extends BaseActivity implements View.OnClickListener, PairView {

    EditText phoneEdit;
    CheckBox agreementCheckBox;
    TextView agreementText;
    Button nextButton;
    Button debugButton;

    AppSwitchPresenter presenter;
    private UserAgreementDialog agreementDialog;

    /**
     * Last route chosen by showAccountState (1, 2 or 3); it is forwarded as the accountState
     * extra, including later from the permission result.
     */
    int accountState;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always just warns.
     */
    private long lastBackPressTime;

    // 连续点击计数
    private long lastDebugClickTime = 0;
    /**
     * Taps in the current debug run; a run breaks when two taps are more than 1000 ms apart.
     */
    private int debugClickCount = 0;

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing login screen to the front and drops
     * activities above it, instead of stacking another instance.
     */
    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, NormalLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    /**
     * debug密码弹框
     */
    private void showDebugModeDialog() {
        Context mContext = NormalLoginActivity.this;
        // Inflated without a parent so the builder sets the size: full width, content height,
        // centered, with the background dimmed by half.
        View debugModeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_debug_mode, null, false);
        CustomDialog dialog = new CustomDialog.Builder(mContext)
                .setDimAmount(0.5f)
                .setContentView(debugModeView)
                .setGravity(Gravity.CENTER)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setTheme(R.style.dialog_style_default).build();

        // Back may cancel the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Both buttons hide the keyboard and dismiss the dialog; only confirm goes on to send the
        // typed password.
        final EditText debugPasswordEt = (EditText) debugModeView.findViewById(R.id.debug_mode_password_et);
        debugModeView.findViewById(R.id.debug_mode_cancel_tv).setOnClickListener(v -> cancelPasswordInput(debugPasswordEt, dialog, v));
        debugModeView.findViewById(R.id.debug_mode_confirm_tv).setOnClickListener(v -> submitPassword(debugPasswordEt, dialog, v));
    }

    /**
     * 提交密码
     */
    private void submitPassword(EditText debugPasswordEt, CustomDialog dialog, View v) {
        // 关闭键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(debugPasswordEt.getWindowToken(), 0);
        }
        // 关闭弹窗
        dialog.dismiss();
        // 请求接口
        String password = debugPasswordEt.getText().toString().trim();
        // The dialog is already gone and the tap count was reset to 0, so an empty entry only
        // shows a toast, and retrying needs ten more taps.
        if (!TextUtils.isEmpty(password)) {
            presenter.verifySwitchPassword(password);
        } else {
            showToast("密码不能为空");
        }
    }

    /**
     * 取消输入
     */
    private void cancelPasswordInput(EditText debugPasswordEt, CustomDialog dialog, View v) {
        // 关闭键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(debugPasswordEt.getWindowToken(), 0);
        }
        // 关闭弹窗
        dialog.dismiss();
    }


    /**
     * 初始化用户协议对话框
     */
    private void initAgreementDialog() {
        // Built once from initData and reused on each tap of the agreement text; the finish button
        // calls onAgreementAccepted.
        agreementDialog = new UserAgreementDialog(this)
                .loadAgreementUrl("https://www.driver-portal.example/protocol/driver.html?tdsourcetag=s_pctim_aiomsg")
                .setFinishText(getString(R.string.sure))
                .setListener(this::onAgreementAccepted);
    }

    /**
     * 用户接受协议
     *
     * @param view 按钮
     */
    private void onAgreementAccepted(View view) {
        // Makes the checkbox clickable and ticks it, which satisfies the agreement check in
        // onClick.
        agreementCheckBox.setClickable(true);
        agreementCheckBox.setChecked(true);
    }

    /**
     * 登录结果
     */
    @Override
    public void showAccountState(String code, String msg) {
        // The checks use contains and run in the order 1, 2, 3, so a code holding several of these
        // digits takes the first match; e.g. "12" goes to route 1. A code with none of them
        // changes nothing.
        if (code.contains("1")) {
            accountState = 1;
            showToast("首次登录请先设置密码");

            Intent intent = new Intent(NormalLoginActivity.this, LoginCodeActivity.class);
            intent.putExtra("phone", getPhone());
            intent.putExtra("accountState", accountState);
            startActivity(intent);
        } else if (code.contains("2")) {
            accountState = 2;
            // Request code 100 ties this request to the branch in onRequestPermissionsResult that
            // opens face login.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else if (code.contains("3")) {
            accountState = 3;
            showToast(msg);
        }

    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new AppSwitchPresenter(this);
        agreementText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        debugButton.setOnClickListener(this);

        initAgreementDialog();
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            String msg = "";
            // The phone check comes first and needs exactly 11 characters; e.g. 10 digits shows
            // the phone toast even with the agreement ticked. Only when both checks pass does
            // checkLoginType run, and the return skips the toast.
            if (null == phoneEdit.getText().toString() || phoneEdit.getText().toString().length() != 11) {
                msg = "请输入正确的手机号码";
            } else if (!agreementCheckBox.isChecked()) {
                msg = "请勾选用户协议";
            } else {
                presenter.checkLoginType();
                return;
            }
            showToast(msg);
        } else if (v == agreementText) {
            // The isShowing guard stops a second tap from calling show again on the same dialog.
            if (!agreementDialog.isShowing()) {
                agreementDialog.show();
            }
        } else if (v == debugButton) {
            // The first tap starts a run at count 1, and each later tap within 1000 ms of the
            // previous one adds one, so the tenth quick tap reaches 10. A slower tap resets the
            // count to 0 without counting itself, and the tap after it starts a new run.
            if (debugClickCount == 0) {
                debugClickCount++;
                lastDebugClickTime = new Date().getTime();
            } else {
                long currentDebugTime = new Date().getTime();
                if (currentDebugTime - lastDebugClickTime <= 1000) {
                    debugClickCount++;
                    lastDebugClickTime = currentDebugTime;
                    // 连点10次
                    if (debugClickCount >= 10) {
                        // 重置状态
                        debugClickCount = 0;
                        // The count is reset before acting, so the next switch again needs ten
                        // taps. With debug off, the password dialog opens; with debug on, the app
                        // switches straight back to production without a password.
                        if (!AppPrefs.getNetDebugStatus()) {
                            showDebugModeDialog();
                        } else {
                            showToastCenter("已切换到正式环境，即将重启");
                            AppPrefs.setNetDebugStatus(false);
                            restartApp();
                        }
                    }
                } else {
                    debugClickCount = 0;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed. A press more than 2000 ms after the last warning shows the
        // toast and records the time, and a press within 2000 ms closes all activities through
        // CTApplication.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按两次返回键退出应用
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToast(" 再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                CTApplication.getInstance().finishAllActivities();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Both results must be granted, in the order requested: camera, then storage. Anything
            // else, including an empty result array, shows a dialog whose positive button asks
            // again with code 100, so this repeats until both are granted or the user cancels.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(NormalLoginActivity.this, FaceLoginActivity.class);
                intent.putExtra("phone", getPhone());
                intent.putExtra("accountState", accountState);
                startActivity(intent);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("权限申请")
                        .setMessage("这里需要申请相机和存储权限,请同意")
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(NormalLoginActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
            }
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_login;
    }

    @Override
    protected void initViews() {
        phoneEdit = (EditText) findViewById(R.id.eidtPhoneNumber);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkBox);
        agreementText = (TextView) findViewById(R.id.txtUserUsageProtocol);
        nextButton = (Button) findViewById(R.id.btnNext);
        debugButton = (Button) findViewById(R.id.btnDebug);
    }

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        super.receiverMessage(intent);
        String action = intent.getAction();
        ReceiveData responseData = (ReceiveData) intent.getSerializableExtra("data");
        // An event whose action is "2" closes this screen; other actions are handled only by the
        // base class.
        if (action != null && action.equals("2")) {
            finish();
        }
    }

    @Override
    public String getPhone() {
        // Reads the field live, so showAccountState and the permission result forward whatever is
        // typed at that moment.
        return phoneEdit.getText().toString();
    }

    /**
     * 切换测试环境
     */
    @Override
    public void onPasswordVerified() {
        // Runs once the switch password has been accepted; it saves test mode and restarts, the
        // reverse of the production switch in onClick.
        showToastCenter("已切换到测试环境，即将重启");
        AppPrefs.setNetDebugStatus(true);
        restartApp();
    }


    /**
     * 重启app
     */
    public void restartApp() {
        // After 2000 ms, starts the package's launch activity from the application context,
        // finishes this screen, and ends the process with System.exit(0), so the app comes back in
        // a fresh process with the saved environment flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = CTApplication.appContext;
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                NormalLoginActivity.this.finish();
                System.exit(0);
            }
        }, 2000);
    }
}
