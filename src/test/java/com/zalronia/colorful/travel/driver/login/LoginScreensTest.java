package com.zalronia.colorful.travel.driver.login;

import android.app.Activity;
import android.view.View;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.ui.login.LoginActivity;
import com.zalronia.colorful.travel.driver.ui.login.LoginFaceActivity;
import com.zalronia.colorful.travel.driver.ui.login.ResetPasswordActivity;
import com.zalronia.lib_common.utils.CaptchaManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalronia.colorful.travel.driver.login.LoginTest.acceptAgreement;
import static com.zalronia.colorful.travel.driver.login.LoginTest.click;
import static com.zalronia.colorful.travel.driver.login.LoginTest.next;
import static com.zalronia.colorful.travel.driver.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The login screens of the other versions that no route reaches, started by their own start methods. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    @Rule
    public final StandIn standIn = new StandIn();
    /** The screen the start methods are called from. */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loginActivityLogsInByPassword() {
        LoginActivity.start(caller);
        LoginActivity login = next(LoginActivity.class);
        type(login.findViewById(R.id.tvPhoneNumber), "13800000002");
        StandIn.settle(1500);
        type(login.findViewById(R.id.tvPsw), "abc12345");
        acceptAgreement(login);
        click(login.findViewById(R.id.btnSure));

        assertEquals(standIn.backend.token("13800000002"), MUser.getCurrentUserInfo().getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPasswordSetsTheNewPassword() {
        LoginActivity.start(caller);
        LoginActivity login = next(LoginActivity.class);
        type(login.findViewById(R.id.tvPhoneNumber), "13800000002");
        StandIn.settle(1500);
        click(login.findViewById(R.id.tvResetPassword));
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        type(reset.findViewById(R.id.tvPhoneNumber), "13800000002");
        StandIn.settle(1500);
        type(reset.findViewById(R.id.tvGraphicVerificationCode), CaptchaManager.getInstance().getCode());
        click(reset.findViewById(R.id.btnObtainVerificationCode));
        type(reset.findViewById(R.id.tvVerificationCode), standIn.backend.smsCode("13800000002"));
        type(reset.findViewById(R.id.tvPsw), "new12345");
        click(reset.findViewById(R.id.btnSure));

        assertTrue(reset.isFinishing());
        next(LoginActivity.class);
        MUser user = standIn.login("13800000002", "new12345");
        assertEquals(standIn.backend.token("13800000002"), user.getToken());
    }

    @Test
    public void loginFaceActivityReachesItsCodeStep() {
        LoginFaceActivity.startLoginFace(caller);
        LoginFaceActivity face = next(LoginFaceActivity.class);
        type(face.findViewById(R.id.tvPhoneNumber), "13800000001");
        StandIn.settle(1500);
        acceptAgreement(face);
        click(face.findViewById(R.id.btnAction));
        click(face.findViewById(R.id.txtHeaderRight));
        type(face.findViewById(R.id.txtGraphicVerificationCode), CaptchaManager.getInstance().getCode());
        click(face.findViewById(R.id.btnAction));

        assertNotNull(standIn.backend.smsCode("13800000001"));
        assertEquals(View.VISIBLE, face.findViewById(R.id.groupVerification).getVisibility());
    }
}
