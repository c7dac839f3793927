package com.zalronia.colorful.travel.driver.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.aip.face.CameraImageSource;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.service.SystemService;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.home.SplashActivity;
import com.zalronia.colorful.travel.driver.ui.login.FaceLoginActivity;
import com.zalronia.colorful.travel.driver.ui.login.LoginCodeActivity;
import com.zalronia.colorful.travel.driver.ui.login.LoginPwdActivity;
import com.zalronia.colorful.travel.driver.ui.login.NormalLoginActivity;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.lib_common.utils.CaptchaManager;

import java.util.function.BooleanSupplier;

import standin.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, the debug-server switch, logout and token failure, from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    /** The next activity the app started, created as the system would. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        StandIn.settle(1000);
        return a;
    }

    /** Splash -> tips dialog -> Home, which opens the login screen for a driver not logged in. */
    private NormalLoginActivity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSure).performClick();
        StandIn.settle(300);
        home = next(HomeActivity.class);
        return next(NormalLoginActivity.class);
    }

    static void type(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                type(((ViewGroup) v).getChildAt(i), text);
            }
        } else if (v instanceof EditText) {
            ((EditText) v).setText(text);
        }
    }

    static void click(View v) {
        v.performClick();
        StandIn.settle(1500);
    }

    /** Reads the agreement to its end and accepts it, which ticks the check box. */
    static void acceptAgreement(Activity login) {
        click(login.findViewById(R.id.txtUserUsageProtocol));
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.webView).scrollTo(0, 1);
        click(agreement.findViewById(R.id.txtFinish));
    }

    private NormalLoginActivity enterPhone(String phone) {
        NormalLoginActivity login = start();
        type(login.findViewById(R.id.eidtPhoneNumber), phone);
        acceptAgreement(login);
        click(login.findViewById(R.id.btnNext));
        return login;
    }

    /** State 1 up to the password screen, with the SMS code sent or another one. */
    private LoginPwdActivity codeSteps(boolean sentCode) {
        LoginCodeActivity code = next(LoginCodeActivity.class);
        type(code.findViewById(R.id.txtGraphicVerificationCode), CaptchaManager.getInstance().getCode());
        click(code.findViewById(R.id.btnNext_image_code));
        String sent = standIn.backend.smsCode("13800000001");
        type(code.findViewById(R.id.txtVerification), sentCode ? sent : sent.equals("111111") ? "222222" : "111111");
        click(code.findViewById(R.id.btnNext_sm_code));
        return next(LoginPwdActivity.class);
    }

    /** State 2: the system asks the driver for camera and storage, who grants them. */
    private FaceLoginActivity faceScreen(NormalLoginActivity login) {
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return next(FaceLoginActivity.class);
    }

    @Test
    public void firstLoginByCodeAndNewPasswordEndsHomeInWorkMode() {
        NormalLoginActivity login = enterPhone("13800000001");
        LoginPwdActivity pwd = codeSteps(true);
        type(pwd.findViewById(R.id.editPassword), "new12345");
        click(pwd.findViewById(R.id.btnNext));

        assertEquals(standIn.backend.token("13800000001"), MUser.getCurrentUserInfo().getToken());
        assertTrue(login.isFinishing() && pwd.isFinishing());
        // Home in work mode: the dispatch service started, the driver shown
        assertTrue(AppPrefs.isWorking());
        assertEquals(SystemService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("王" + home.getString(R.string.driver_name), ((TextView) home.findViewById(R.id.tvDriverName)).getText().toString());
    }

    /** The camera shows a face: one preview frame through the face SDK stand-in. */
    private static void showFace(FaceLoginActivity face) {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(200, 160, 140));
        CameraImageSource camera = ReflectionHelpers.getField(ReflectionHelpers.getField(face, "faceDetectManager"), "imageSource");
        camera.pushFrame(frame);
        StandIn.settle(1500);
    }

    @Test
    public void faceLoginUploadsTheCapturedFace() {
        NormalLoginActivity login = enterPhone("13800000002");
        FaceLoginActivity face = faceScreen(login);
        showFace(face);

        byte[] uploaded = standIn.backend.file("face1002");
        assertEquals(200, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        assertEquals(standIn.backend.token("13800000002"), MUser.getCurrentUserInfo().getToken());
        assertTrue(login.isFinishing() && face.isFinishing());
        assertTrue(AppPrefs.isWorking());
    }

    @Test
    public void faceLoginCapturesAgainAfterANetworkFailure() {
        NormalLoginActivity login = enterPhone("13800000002");
        FaceLoginActivity face = faceScreen(login);
        // the gateway cannot be reached for the first capture
        standIn.backend.stop();
        showFace(face);
        assertNull(MUser.getCurrentUserInfo());

        // back on line, the next capture logs the driver in
        standIn.backend = Backend.start(18080, 30000);
        showFace(face);
        assertNotNull("the second capture was not uploaded", standIn.backend.file("face1002"));
        assertEquals(standIn.backend.token("13800000002"), MUser.getCurrentUserInfo().getToken());
        assertTrue(login.isFinishing() && face.isFinishing());
        assertTrue(ShadowToast.showedToast("请求超时，请检查您的网络状态！"));
    }

    /** Ten quick taps on the hidden button, then the switch password. */
    private static void switchServers(NormalLoginActivity login, String password) {
        for (int i = 0; i < 10; i++) {
            login.findViewById(R.id.btnDebug).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.debug_mode_password_et), password);
        dialog.findViewById(R.id.debug_mode_confirm_tv).performClick();
    }

    /**
     * Runs the main looper until the condition holds, without letting time pass: after the switch
     * the app calls System.exit 2 s later, which must not end this JVM.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void debugSwitchStoresTheSetting() throws InterruptedException {
        AppPrefs.setNetDebugStatus(false);
        NormalLoginActivity login = start();
        switchServers(login, "123456");
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.getNetDebugStatus());

        switchServers(login, "888888");
        idleUntil(AppPrefs::getNetDebugStatus);
        assertTrue(AppPrefs.getNetDebugStatus());
        assertEquals("已切换到测试环境，即将重启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenRefusedWith444ReturnsToLogin() {
        standIn.login("13800000002", "abc12345");
        standIn.backend.expireToken("13800000002");
        start();
        assertNull(MUser.getCurrentUserInfo());
    }

    @Test
    public void tokenRefusedOnTheSocketReturnsToLogin() {
        standIn.login("13800000002", "abc12345");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSure).performClick();
        StandIn.settle(300);
        home = next(HomeActivity.class);
        // the driver logs in on another phone before the dispatch service connects
        standIn.backend.expireToken("13800000002");
        Robolectric.buildService(SystemService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent next = null;
        for (int i = 0; i < 20 && (next == null || !NormalLoginActivity.class.getName().equals(next.getComponent().getClassName())); i++) {
            StandIn.settle(500);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(NormalLoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertNull(MUser.getCurrentUserInfo());
    }

    @Test
    public void exitInTheDrawerLogsOut() {
        standIn.login("13800000002", "abc12345");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSure).performClick();
        StandIn.settle(300);
        home = next(HomeActivity.class);
        click(home.findViewById(R.id.imgHeaderLeft));
        click(home.findViewById(R.id.tvExit));
        next(NormalLoginActivity.class);
        assertNull(MUser.getCurrentUserInfo());
    }

    @Test
    public void wrongCodeOrPasswordShowsTheServersMessage() {
        NormalLoginActivity login = enterPhone("13800000001");
        LoginPwdActivity pwd = codeSteps(false);
        type(pwd.findViewById(R.id.editPassword), "new12345");
        click(pwd.findViewById(R.id.btnNext));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // back on the login screen, a driver who has a password
        pwd.finish();
        type(login.findViewById(R.id.eidtPhoneNumber), "13800000002");
        click(login.findViewById(R.id.btnNext));
        FaceLoginActivity face = faceScreen(login);
        click(face.findViewById(R.id.txtHeaderRight));
        pwd = next(LoginPwdActivity.class);
        type(pwd.findViewById(R.id.editPassword), "wrong1234");
        click(pwd.findViewById(R.id.btnNext));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("密码错误", ((TextView) warning.findViewById(R.id.txtTipContent)).getText().toString());
        assertNull(MUser.getCurrentUserInfo());
        assertFalse(pwd.isFinishing());
        assertTrue("the password was logged", ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("wrong1234")));
    }

    @Test
    public void loginScreenRefusesEmptyPhoneUnreadAgreementAndBlockedDriver() {
        NormalLoginActivity login = start();
        click(login.findViewById(R.id.btnNext));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(login.findViewById(R.id.eidtPhoneNumber), "13800000003");
        click(login.findViewById(R.id.txtUserUsageProtocol));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtFinish));
        assertFalse(((CheckBox) login.findViewById(R.id.checkBox)).isChecked());
        click(login.findViewById(R.id.btnNext));
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        acceptAgreement(login);
        click(login.findViewById(R.id.btnNext));
        assertEquals("该账号已被停用，请联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
