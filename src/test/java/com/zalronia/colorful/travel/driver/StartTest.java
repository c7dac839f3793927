package com.zalronia.colorful.travel.driver;

import android.app.Application;
import android.content.Intent;

import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.home.SplashActivity;
import com.zalronia.colorful.travel.driver.ui.login.NormalLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher; Home sends a driver with no stored user to the login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    private String startFromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSure).performClick();
        StandIn.settle(300);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        StandIn.settle(1500);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void noStoredUserEndsOnTheLoginScreen() {
        assertEquals(NormalLoginActivity.class.getName(), startFromLauncher());
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        assertNotNull(login.findViewById(R.id.eidtPhoneNumber));
        assertNotNull(login.findViewById(R.id.btnNext));
    }

    @Test
    public void storedUserStaysHome() {
        standIn.login("13800000002", "abc12345");
        assertNotEquals(NormalLoginActivity.class.getName(), startFromLauncher());
    }
}
