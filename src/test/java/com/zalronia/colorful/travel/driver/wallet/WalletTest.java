package com.zalronia.colorful.travel.driver.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.AccountActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.BankActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.BindBankCardActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.DriverWalletDetailActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.WithdrawDepositActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.WithdrawDepositDetailActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.WithdrawDepositListActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.WithdrawDepositModifyPasswordActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.WithdrawDepositSetPasswordActivity;
import com.zalronia.colorful.travel.driver.widget.picker2.CustomDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, from the home drawer's wallet entry, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static final String PHONE = "13800000002";
    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        standIn.login(PHONE, "abc12345");
    }

    private <T extends Activity> T follow(Class<T> type) {
        return followController(type).get();
    }

    private <T extends Activity> ActivityController<T> followController(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(type, next).setup();
        StandIn.settle(1500);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private AccountActivity openWallet() {
        return openWalletController().get();
    }

    private ActivityController<AccountActivity> openWalletController() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.settle(1500);
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.txtWallet).performClick();
        return followController(AccountActivity.class);
    }

    @Test
    public void balanceShown() {
        AccountActivity wallet = openWallet();
        assertEquals("33.36", text(wallet, R.id.txtAccountBalance));
        wallet.findViewById(R.id.imgDetail).performClick();
        RecyclerView deals = follow(DriverWalletDetailActivity.class).findViewById(R.id.rcWalletDetail);
        assertEquals(1, deals.getAdapter().getItemCount());
        assertEquals("收入", ((TextView) deals.getChildAt(0).findViewById(R.id.txtTips)).getText().toString());
    }

    @Test
    public void cardBound() {
        openWallet().findViewById(R.id.imgPurseBankCard).performClick();
        BankActivity bank = follow(BankActivity.class);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.layout_bank_bind).getVisibility());
        bank.findViewById(R.id.btnAddCard).performClick();
        Intent bindIntent = shadowOf(app).peekNextStartedActivity();
        BindBankCardActivity bind = follow(BindBankCardActivity.class);
        bind.findViewById(R.id.txtBankName).performClick();
        ListView banks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        banks.performItemClick(banks, 1, 1);
        ((TextView) bind.findViewById(R.id.editOwnerName)).setText("张三");
        ((TextView) bind.findViewById(R.id.editCardNumber)).setText("6222021234567890");
        ((TextView) bind.findViewById(R.id.editPhone)).setText(PHONE);
        bind.findViewById(R.id.btnSubmit).performClick();
        StandIn.settle(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(bank).receiveResult(bindIntent, Activity.RESULT_OK, null);
        StandIn.settle(1500);
        assertEquals("6222021234567890", text(bank, R.id.txtBankNumber));
        assertEquals("中国农业银行", text(bank, R.id.txtBankName));
        assertEquals(View.GONE, bank.findViewById(R.id.layout_bank_bind).getVisibility());
    }

    /** A bound card and a withdrawal password, set through the app's own API as its screens do. */
    private void cardAndPassword(String password) {
        ApiService api = HttpClient.getInstance().getRetrofit().create(ApiService.class);
        DriverApi driverApi = HttpClient.getInstance().getRetrofit().create(DriverApi.class);
        String token = UserHelper.getToken(), id = UserHelper.getDriverId();
        api.submitBankCard(token, id, PHONE, "6222021234567890", "2", "张三").blockingFirst();
        driverApi.getDriverDrawCashPwdCode(id, token).blockingFirst();
        driverApi.setDriverDrawCashPwd(id, token, password, standIn.backend.smsCode(PHONE)).blockingFirst();
    }

    private WithdrawDepositActivity openWithdrawal() {
        openWallet().findViewById(R.id.imgWithdrawDeposit).performClick();
        return follow(WithdrawDepositActivity.class);
    }

    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        StandIn.settle(1000);
    }

    /** Confirms the amount and answers the password dialog. */
    private void withdraw(WithdrawDepositActivity screen, String password) {
        screen.findViewById(R.id.btnSure).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.withdrawdeposit_password_et)).setText(password);
        dialog.findViewById(R.id.withdrawdeposit_confirm_tv).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void withdrawalLowersTheBalanceAndShowsInTheRecords() {
        cardAndPassword("123456");
        WithdrawDepositActivity screen = openWithdrawal();
        type(screen, R.id.txtWithdrawDeposit, "10");
        assertEquals(screen.getString(R.string.service_charge, "2.00"), text(screen, R.id.txtServiceCharge));
        withdraw(screen, "123456");
        // the fee comes out of the amount: 10 leaves the balance, 2.00 fee, 8.00 reaches the card
        assertEquals(new BigDecimal("23.36"), standIn.backend.balance(PHONE));
        assertEquals("", text(screen, R.id.txtWithdrawDeposit));

        screen.findViewById(R.id.txtHeaderRight).performClick();
        WithdrawDepositListActivity list = follow(WithdrawDepositListActivity.class);
        RecyclerView records = list.findViewById(R.id.rcWithdrawDepositList);
        assertEquals(1, records.getAdapter().getItemCount());
        records.findViewHolderForAdapterPosition(0).itemView.performClick();
        WithdrawDepositDetailActivity detail = follow(WithdrawDepositDetailActivity.class);
        assertEquals(detail.getString(R.string.amount, "10"), text(detail, R.id.txtAmountMoney));
        assertEquals(detail.getString(R.string.amount, "2.00"), text(detail, R.id.txtRatioMoney));
        assertEquals(detail.getString(R.string.amount, "8.00"), text(detail, R.id.txtRealMoney));
        assertEquals("6222021234567890", text(detail, R.id.txtBankCardId));
    }

    /** Starts where a driver without a withdrawal password meets the prompt and sets one. */
    @Test
    public void passwordSetBySmsCodeThenChanged() {
        WithdrawDepositActivity screen = openWithdrawal();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        WithdrawDepositSetPasswordActivity set = follow(WithdrawDepositSetPasswordActivity.class);
        Button takeCode = set.findViewById(R.id.withdrawDeposit_takeVerCode_imgBtn);
        takeCode.performClick();
        StandIn.settle(1000);
        assertFalse(takeCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(takeCode.isEnabled());
        type(set, R.id.withdrawDeposit_verCode_edtTxt, standIn.backend.smsCode(PHONE));
        type(set, R.id.withdrawDeposit_password_edtTxt, "123456");
        set.findViewById(R.id.withdrawDeposit_submit_btn).performClick();
        StandIn.settle(1500);
        assertEquals("123456", standIn.backend.withdrawPassword(PHONE));
        assertTrue(set.isFinishing());

        screen.findViewById(R.id.withdrawDeposit_setPassword_btn).performClick();
        WithdrawDepositModifyPasswordActivity modify = follow(WithdrawDepositModifyPasswordActivity.class);
        type(modify, R.id.withdrawDeposit_oldPassword_edtTxt, "123456");
        type(modify, R.id.withdrawDeposit_newPassword_edtTxt, "654321");
        modify.findViewById(R.id.withdrawDeposit_submit_btn).performClick();
        StandIn.settle(1500);
        assertEquals("654321", standIn.backend.withdrawPassword(PHONE));
        assertTrue(modify.isFinishing());
    }

    /** Back from a withdrawal, the wallet (stopped while covered, then restarted) shows what is left. */
    @Test
    public void walletShowsTheBalanceLeftAfterAWithdrawal() {
        cardAndPassword("123456");
        ActivityController<AccountActivity> wallet = openWalletController();
        assertEquals("33.36", text(wallet.get(), R.id.txtAccountBalance));
        wallet.get().findViewById(R.id.imgWithdrawDeposit).performClick();
        wallet.pause().stop();
        WithdrawDepositActivity screen = follow(WithdrawDepositActivity.class);
        type(screen, R.id.txtWithdrawDeposit, "10");
        withdraw(screen, "123456");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        wallet.restart().resume();
        StandIn.settle(1500);
        assertEquals("23.36", text(wallet.get(), R.id.txtAccountBalance));
    }

    /** "10.0" gets its fee; deleting the leading 1 leaves "0.0", which confirm must refuse. */
    @Test
    public void zeroWithDecimalsAfterAValidAmountIsRefused() {
        cardAndPassword("123456");
        WithdrawDepositActivity screen = openWithdrawal();
        type(screen, R.id.txtWithdrawDeposit, "10.0");
        assertEquals(screen.getString(R.string.service_charge, "2.00"), text(screen, R.id.txtServiceCharge));
        ((EditText) screen.findViewById(R.id.txtWithdrawDeposit)).getText().delete(0, 1);
        StandIn.settle(1000);
        assertEquals("0.0", text(screen, R.id.txtWithdrawDeposit));
        screen.findViewById(R.id.btnSure).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    @Test
    public void amountOverTheBalanceIsRefused() {
        cardAndPassword("123456");
        WithdrawDepositActivity screen = openWithdrawal();
        type(screen, R.id.txtWithdrawDeposit, "40");
        assertEquals("提现不能超过账户金额", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btnSure).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    @Test
    public void wrongPasswordWithdrawsNothing() {
        cardAndPassword("123456");
        WithdrawDepositActivity screen = openWithdrawal();
        type(screen, R.id.txtWithdrawDeposit, "10");
        withdraw(screen, "999999");
        assertEquals("提现密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("33.36"), standIn.backend.balance(PHONE));
        assertTrue(standIn.backend.withdrawals(PHONE).isEmpty());
    }

    @Test
    public void withoutPasswordTheWithdrawalOnlyOffersToSetOne() {
        WithdrawDepositActivity screen = openWithdrawal();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
