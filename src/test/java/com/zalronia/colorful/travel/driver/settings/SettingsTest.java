package com.zalronia.colorful.travel.driver.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.AboutOursActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.ModifyPhoneActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.SettingActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.WithdrawDepositModifyPasswordActivity;
import com.zalronia.colorful.travel.driver.ui.work.BlacklistManagementActivity;
import com.zalronia.colorful.travel.driver.widget.picker2.UpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: order mode, update check, the entries, phone change; from Home's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Driver 13800000002 logged in, Home started, its drawer's settings entry tapped. */
    private SettingActivity settings() {
        standIn.login("13800000002", "abc12345");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.settle(1500);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        home.findViewById(R.id.txtSetting).performClick();
        return open(SettingActivity.class);
    }

    /** Starts the activity the app started last, as the system would, and checks it is the one expected. */
    private <T extends Activity> T open(Class<T> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, next).setup().get();
        StandIn.settle(1500);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void orderModeIsSavedAtTheStandIn() {
        SettingActivity s = settings();
        assertEquals("全部", text(s, R.id.order_mode_tv));
        s.findViewById(R.id.order_mode_pref_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        StandIn.settle(1500);
        assertEquals("实时单", text(s, R.id.order_mode_tv));
        SettingActivity.start(s);
        assertEquals("实时单", text(open(SettingActivity.class), R.id.order_mode_tv));
    }

    @Test
    public void newVersionIsOfferedAndDownloaded() throws IOException {
        SettingActivity s = settings();
        byte[] apk = {80, 75, 3, 4, 1, 2};
        standIn.backend.publishVersion("20040305", "修复若干问题", apk, 1);
        s.findViewById(R.id.app_version_ll).performClick();
        StandIn.settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.txtDescribe)).getText().toString());
        dialog.findViewById(R.id.txtUpdate).performClick();
        StandIn.settle(2000);
        Intent install = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, app.getContentResolver().openInputStream(install.getData()).readAllBytes());
    }

    @Test
    public void noUpdateWhenTheVersionIsCurrent() {
        SettingActivity s = settings();
        s.findViewById(R.id.app_version_ll).performClick();
        StandIn.settle(1500);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void entriesOpenTheirScreens() {
        SettingActivity s = settings();
        s.findViewById(R.id.rvAboutOurs).performClick();
        assertEquals(app.getString(R.string.app_name) + "\nV_1.4.1.10", text(open(AboutOursActivity.class), R.id.txtAppVersion));
        s.findViewById(R.id.blacklist_ll).performClick();
        open(BlacklistManagementActivity.class);
        s.findViewById(R.id.withdrawDeposit_password_management_ll).performClick();
        open(WithdrawDepositModifyPasswordActivity.class);
    }

    /** Settings' modify-phone entry, the first step passed and the new phone typed; the SMS code is sent. */
    private ModifyPhoneActivity newPhoneEntered(String phone) {
        settings().findViewById(R.id.rlModifyPhone).performClick();
        ModifyPhoneActivity m = open(ModifyPhoneActivity.class);
        m.findViewById(R.id.txtNext).performClick();
        ((TextView) m.findViewById(R.id.inputPhoneNumber)).setText(phone);
        m.findViewById(R.id.txtNext).performClick();
        StandIn.settle(1500);
        assertEquals(m.getString(R.string.verify_new_phone), text(m, R.id.txtOperationName));
        return m;
    }

    @Test
    public void phoneChangeWithTheSmsCodeReachesTheStandIn() {
        ModifyPhoneActivity m = newPhoneEntered("13800000009");
        ((TextView) m.findViewById(R.id.inputPhoneNumber)).setText(standIn.backend.smsCode("13800000009"));
        m.findViewById(R.id.txtNext).performClick();
        StandIn.settle(1500);
        assertEquals(m.getString(R.string.tip_modify_phone_suc), text(m, R.id.txtOperationName));
        assertEquals("1002", standIn.backend.driver("13800000009").get("driverId").getAsString());
        assertEquals("13800000009", MUser.getCurrentUserInfo().getDriverPhone());
    }

    @Test
    public void wrongSmsCodeKeepsThePhone() {
        ModifyPhoneActivity m = newPhoneEntered("13800000009");
        String code = standIn.backend.smsCode("13800000009");
        ((TextView) m.findViewById(R.id.inputPhoneNumber)).setText(code.equals("111111") ? "222222" : "111111");
        m.findViewById(R.id.txtNext).performClick();
        StandIn.settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(m.getString(R.string.verify_new_phone), text(m, R.id.txtOperationName));
        assertEquals("1002", standIn.backend.driver("13800000002").get("driverId").getAsString());
        assertEquals("13800000002", MUser.getCurrentUserInfo().getDriverPhone());
    }
}
